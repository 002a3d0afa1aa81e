package plugins.pbufferStart;

import plug.plugin;
import plug.pluginIF;

import plugins.fade.fade;

import resource.resource_pbuffer;

import obteFen.vResource;

public class pbufferStart extends plugin implements pluginIF {
	public vResource whichBuffer;
	@Override
	public String getName() {
		return "render2texture";
	}
	public String getAuthor() {
		return "pandur";
	}
	public float getVersion() {
		return 1.0f;
	}
	/**
	 * Holds the last resource read from whichBuffer and stays null until one is set.
	 */
	resource_pbuffer mypbuffertexture2 = null;
	public void init() {
		whichBuffer.setResourceType(new resource_pbuffer("11", 64, 64, true));
	}
	public int getSize() {
		return 0;
	}
	public void render() {
		if ((whichBuffer.getResource() != null) || whichBuffer.wasChanged()) {
			mypbuffertexture2 = (resource_pbuffer) whichBuffer.getResource();
		}
		// With no buffer chosen, the pass is not started at all.
		if (mypbuffertexture2 == null) {
			return;
		}
		fade.r2tstart(mypbuffertexture2);
	}
}
