/*
 * Ends a render-to-texture pass each frame by handing the chosen pbuffer resource to fade.r2tend,
 * matching the start plugin that calls fade.r2tstart.
 */
package plugins.pbufferEnd;

import plug.plugin;
import plug.pluginIF;

import plugins.fade.fade;

import resource.resource_pbuffer;

import obteFen.vResource;

public class pbufferEnd extends plugin implements pluginIF {
	public vResource whichBuffer;
	@Override
	public String getName() {
		return "render2texture END";
	}
	public String getAuthor() {
		return "pandur";
	}
	public float getVersion() {
		return 1.0f;
	}
	/**
	 * Holds the last resource read from whichBuffer; while it is null, render returns without
	 * drawing.
	 */
	resource_pbuffer mypbuffertexture2 = null;
	public void init() {
		// Limits this slot to pbuffer resources, declared here as 64 by 64.
		whichBuffer.setResourceType(new resource_pbuffer("s", 64, 64, true));
	}
	public void plugInit() {
	}
	public void render() {
		if ((whichBuffer.getResource() != null) || whichBuffer.wasChanged()) {
			mypbuffertexture2 = (resource_pbuffer) whichBuffer.getResource();
		}
		if (mypbuffertexture2 == null) {
			return;
		}

		fade.r2tend(mypbuffertexture2);
	}
	public int getSize() {
		return 0;
	}
}
