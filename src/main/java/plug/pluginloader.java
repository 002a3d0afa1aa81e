/*
 * Builds a table of plugin names and creates plugin instances by name. The constructor fills
 * column 0 of the static plugnames table from the subdirectories of the plugin folder or, under
 * Java Web Start, from a fixed list; getPluginInstance loads plugins.<name>.<name> as a pluginIF.
 */
package plug;

import help.log;

import java.io.File;
import java.io.FileFilter;
import java.net.URLClassLoader;
import java.util.Vector;

public class pluginloader {
	
	static String plugindir="bin/plugins";

	public static Object[][]   plugnames;

	public pluginloader()
	{
		
		// The javaroot value is joined directly to "plugins/", so it needs a trailing separator.
		if(System.getProperty("javaroot")!=null)
			this.plugindir=System.getProperty("javaroot")+"plugins/";
		
		log.add(this,"loading plugins...");
		Vector mods=new Vector();

		// Java Web Start sets this property; in that case no folder is scanned.
		if (System.getProperty("javawebstart.version") == null) {
	
		File dir = new File(plugindir);
		File[] files   = dir.listFiles();

		FileFilter fileFilter = new FileFilter() {
    		public boolean accept(File file) {
					return file.isDirectory() ;
						  
    		}
		};

		files   = dir.listFiles(fileFilter);	
		
		// listFiles returns null when the folder is missing or not a directory, and the program
		// then exits with status 1.
		if(files==null)
		{
			System.out.println("no vsys plugins found.....");
			System.exit(1);
		}

		for(int i=0;i<files.length;i++)
		{
			  mods.add(files[i].getName());
		}
		
		this.plugnames = new Object[mods.size()][3];
		try {
			URLClassLoader.getSystemClassLoader();
			for (int i=0;i<mods.size();i++) {
			String plugname=(String)mods.get(i);
			log.add(this,"loading: "+plugname);
			this.plugnames[i][0]=new String(plugname);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	
		}  else {
			log.add(this,"webstart pluginloader...");
			mods.add("clearscreen");
			mods.add("linearimage");
			mods.add("displaytexture");
			mods.add("floor");
			mods.add("cube");
			mods.add("evokeslides");
			mods.add("fallblattanzeige");
			mods.add("test");
			mods.add("pbufferStart");
			mods.add("pbufferEnd");
			mods.add("turtlegc");
			mods.add("fade");
			mods.add("blur");
			
			mods.add("displacementmap");
			mods.add("mandelbrot");

			mods.add("qtMovie");
			mods.add("qtMovie3d");
			mods.add("superformula");
			
			
			this.plugnames = new Object[mods.size()][3];
			try {
				for (int i=0;i<mods.size();i++) {
				String plugname=(String)mods.get(i);
				this.plugnames[i][0]=new String(plugname);
				}
			} catch (Exception e) {
				System.out.println(e);
			}		
		}
		
		log.add(this,"loading finished...");
		log.newline();
	}
	
	public static pluginIF getPluginInstance(String plugname)
	{
		log.add("plugin instance: "+plugname);
		
		pluginIF c=null;
		try
		{
			
			log.add("plugin instance: "+plugname);
        
        // A name such as "blur" resolves to plugins.blur.blur, so each plugin class must match its
        // package's last segment and have a public no-argument constructor.
        Class testclass = Class.forName("plugins."+plugname+"."+plugname);
        c = (pluginIF)testclass.newInstance();

		log.add("plugin instanced: "+c.getName()+" v"+c.getVersion()+" by "+c.getAuthor());
		log.newline();
		}
		catch (Exception e)
		{
			// Any failure, including a class that does not implement pluginIF, is printed and null
			// is returned, so callers must check for null.
			System.out.println(e);
		}
		
		return c;
	}
}
