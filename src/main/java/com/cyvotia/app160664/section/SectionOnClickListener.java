/*
 * Handles a tap on a section row: it closes the sliding drawer, refreshes the ad view if one was
 * given, then navigates to the section through the history system.
 */
package com.cyvotia.app160664.section;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.config.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionOnClickListener implements AdapterView.OnItemClickListener
{

    private BaseActivity source;
    private List<Section> sections;
    private View ad;

    public SectionOnClickListener(BaseActivity source,View ad)
    {
        this.source = source;
        // Built the same way as SectionAdapter's list, so the clicked position picks the section
        // shown at that row.
        this.sections = new ArrayList<Section>(SystemManager.getInstance().getConfigSystem().getAppConfig().getSections().values());
        this.ad = ad;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The drawer may be absent from the activity's layout, hence the null check.
        SlidingDrawer drawer = (SlidingDrawer)this.source.findViewById(R.id.slider);
        if(drawer != null)
        {
            drawer.close();
        }
        
        if(ad != null){
            SystemManager.getInstance().getAdSystem().triggerUpdate(source, ad,SystemManager.getInstance().getConfigSystem().getAppConfig().getAdType());
        }

        Section section = sections.get(position);
        // The section's type is mapped to a view id, which go() receives along with the section's
        // URL and name.
        int viewId = SystemManager.getInstance().getViewSystem().getViewForType(section.getSectionType());
        SystemManager.getInstance().getHistorySystem().go(source,section.getUrl(),section.getSectionName(), viewId);
    }
}
