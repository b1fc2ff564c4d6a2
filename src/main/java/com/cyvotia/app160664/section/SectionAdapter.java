/*
 * Feeds a list view with one row per configured section, showing the section's name and an icon
 * loaded from the app's assets. The sections are copied once at construction, so positions index
 * that snapshot and later config changes do not appear until a new adapter is made. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.cyvotia.app160664.section;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.config.Section;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.ui.ViewHolder;
import com.cyvotia.app160664.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private List<Section> sections;
    private BaseActivity context;

    public SectionAdapter(BaseActivity context)
        {
                    this.context = context;
                            inflater = LayoutInflater.from(context);
        // SectionOnClickListener builds its own copy the same way; a click resolves to the row's
        // section only while both copies iterate in the same order.
        this.sections = new ArrayList<Section>(SystemManager.getInstance().getConfigSystem().getAppConfig().getSections().values());
    }

        @Override
    public int getCount()
        {
        return sections.size();
    }

    @Override
    public Object getItem(int i)
    {
        return sections.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the item id.
        return  i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View retval = view;
        ViewHolder holder;

        if (retval == null)
        {
            // Inflated without a parent, so the layout root's layout parameters are not applied
            // here.
            retval = inflater.inflate(R.layout.section_entry, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView)retval.findViewById(R.id.sectionIcon);
            holder.title = (TextView)retval.findViewById(R.id.sectionName);
            retval.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)retval.getTag();
        }

        Section section = sections.get(i);
        holder.title.setText(section.getSectionName());
        // When there is no icon path, the image view is cleared, so a recycled row does not keep
        // another section's icon.
        if(section.getIconPath() != null)
        {
            InputStream is = null;
            // Icons live under tabbar_images in the assets; an icon path of home.png opens
            // tabbar_images/home.png. The file is decoded again on each getView call.
            String assetPath = "tabbar_images/"+section.getIconPath();
            try{
                is = context.getAssets().open(assetPath);
                Bitmap b = ImageUtils.load(is);
                holder.imageView.setImageBitmap(b);
            }
            catch(IOException e)
            {
                // A missing or unreadable asset is only logged, and the row keeps whatever image
                // the view already had.
                ErrorHandler.handleException(e);
            }
            finally {
                if(is != null)
                {
                   try
                   {
                    is.close();
                   }
                   catch(IOException e)
                   {
                      ErrorHandler.handleException(e);
                   }
                }
            }

        }
        else
        {
            holder.imageView.setImageDrawable(null);
        }
        retval.setTag(holder);
        return retval;
    }
}
