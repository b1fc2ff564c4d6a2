/*
 * Reports a session by sending an HTTP GET to a URL that init() builds once from the app and
 * system config. When the configured host check fails, init() turns sending off, and send() then
 * reports success without touching the network. Otherwise a 200 response means sent and any other
 * status means the session is left for a later try.
 */
package com.cyvotia.app160664.session.transport;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.config.AppConfig;
import com.cyvotia.app160664.session.ISessionTransport;
import com.cyvotia.app160664.session.Session;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.HashUtils;
import com.cyvotia.app160664.util.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UrlSessionTransport implements ISessionTransport {
	private String url;
	private boolean sendOk = true;
	
	/**
	 * Must run before send(), because send() uses the url field set here.
	 */
	public void init(Context context) {
		AppConfig config = SystemManager.getInstance().getConfigSystem().getAppConfig();
		if(!StringUtils.isNull(config.getCyvotiaHost())){
			String secret = "MD5_SECRET_PLACEHOLDER";
			String udid = config.getDeviceID();
			int appId = config.getAppID();
			String build = config.getBuildID();
			// The signature is the uppercase MD5 hex of a fixed string followed by the device id
			// and the app id. For example, an app id of 42 appends the text "42".
			String signature = secret+udid+appId;
			signature = HashUtils.getMd5Hash(signature);
			signature = signature.toUpperCase();
			// The path comes from the system property "session.url.root" and falls back to
			// "/analytics/log_application_download". The query then adds udid, app, build and the
			// signature as k.
			url = config.getCyvotiaHost() + SystemManager.getInstance().getConfigSystem().getSysConfig().getStringProperty("session.url.root", "/analytics/log_application_download");
			url += "?udid="+udid+"&app="+appId+"&build="+build+"&k="+signature;
		}else{
			// With sending off, url stays unset.
			sendOk = false;
		}
		
	}
	
	/**
	 * The URL built in init is the whole request, and nothing from the session is added to it. If
	 * execute throws, the exception reaches the caller after the finally block has shut down the
	 * client.
	 */
	@Override
	public boolean send(Context context, Session session) throws Exception {
		boolean ret = false;
		if(sendOk){
			DefaultHttpClient httpclient = new DefaultHttpClient();
			LogSystem.getLogger().info("Calling session api ["+url+"]");
			HttpGet httpget = new HttpGet(url);
			try {
				HttpResponse response = httpclient.execute(httpget);
				int status = response.getStatusLine().getStatusCode();
				if(status == 200){
					ret = true;
				}else{
					LogSystem.getLogger().warn("Session api responded with ["+status+"].  Session will be queued");
				}
			} finally {
				// Each send has its own client, so its connections are closed once it is done.
				httpclient.getConnectionManager().shutdown();
			}
		}else{
			// no host configured, so the session counts as handled
			ret = true;
		}
		return ret;
	}

}
