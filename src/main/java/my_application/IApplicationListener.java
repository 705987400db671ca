/*
 * Declares three callbacks that pass an application's attach-base-context, configuration-change
 * and create steps to an implementer.
 */
package my_application;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application的生命流程接口
 */
public interface IApplicationListener
{
	public void onProxyAttachBaseContext(Context base);
	
	public void onProxyConfigurationChanged(Configuration newConfig);
	
	public void onProxyCreate();
}
