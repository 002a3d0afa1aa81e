/*
 * Contract that pluginloader casts every loaded plugin class to; plug.plugin supplies the
 * parameter methods, leaving each plugin to provide name, author, version, init and render.
 */
package plug;

import java.util.Vector;

public interface pluginIF
{
    public String getName();
    public String getAuthor();
    public float getVersion();
    public void render();
    public void init();
    public Vector getVsysFloats();
    public Vector getVsysResourceselects();
    public Vector getVsysBools();
    public Vector getVsysInteger();
    public Vector getVsys2DPositions();
    public void setValue(String title,boolean booleanvalue);
	public void setPlugKeys(String fieldname, boolean keyframed,Object keys,int interpolationType);
	public void setResource(String title,String filename,String path);
    public void pluginit();
}
