/*
 * Static program state and helpers: a frame clock with a frames-per-second counter, fetching
 * missing data files over HTTP into a local data directory, and creating OpenGL textures.
 * nextFrame is meant to run once per frame. checkForFile calls loadFileHttp, which shows its
 * progress through a g3d_loading ring. Both texture methods leave the new texture bound to
 * GL_TEXTURE_2D.
 */
package g3d;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import opengl.GLImage;
import opengl.common;

import org.lwjgl.opengl.GL11;

public final class g3d_globals {

	
	/**
	 * Milliseconds from common.getCurrentTimeMillis, refreshed only by nextFrame.
	 */
	public static long currentTime = 0;
	public static int screenheight=384, screenWidth =512;
	
	public static g3d_gui_vectorFont font;
	public static boolean running = true;
	
	
	public static int multisampling = 2;
	public static boolean drawDebugShit = false;
	
	
	private static int frames = 0;
	public static int fps=0;
	private static long fpsStart=0;
	
	/**
	 * fps holds the frame count of the last window that passed one second. The first call finds
	 * fpsStart at 0 and sets fps to 0; after that, 60 calls inside a window give fps 60 when the
	 * window closes.
	 */
	public static void nextFrame() {
		 
		
			
			currentTime = common.getCurrentTimeMillis();
			
		if(currentTime > fpsStart+1000 || fpsStart==0 ) {
			fps = frames;
			fpsStart = currentTime;
			frames=0;
		}
		frames++;
		
	}
	 
	 /**
	  * Copies the response one byte at a time into data/filename. It returns true on success; on
	  * any exception it prints the error, deletes the written file and returns false.
	  */
	 public static boolean loadFileHttp(String filename) {
		 
		 
		 g3d_loading loadProcess = new g3d_loading(3,2);
		 InputStream stream = null;
		 FileOutputStream file = null;
	      
		 try {
		 URL url = new URL("http://files.example/3dworld/"+filename);
		 URLConnection connection; 
		 
		 	connection = url.openConnection();
		
		 // -1 when the server sends no length
		 int fileLengthb = connection.getContentLength();
		 
		 stream = connection.getInputStream();

		 BufferedInputStream in = new BufferedInputStream(stream);
		 file = new FileOutputStream("data/"+filename);
		 BufferedOutputStream out = new BufferedOutputStream(file);
		 int i;
 
		 long start = common.getCurrentTimeMillis();
		 int count=0;
		 
			 
		 while ((i = in.read()) != -1) {
		 
			 count++;
			 
			 // The ring is redrawn every 1000 bytes with the fraction read so far; 50,000 of
			 // 200,000 bytes draws 0.25.
			 if( count%1000==0 ) { 
				 loadProcess.draw((float)count/(float)fileLengthb);	 
			 }
			 
			 out.write(i);
		 }
		 
			  out.flush();
		 
			 int filelengthkb = fileLengthb/1024;
			 float downloadtime = (float)(common.getCurrentTimeMillis() - start)/1000.0f;
			 
			 float kbs = (float)filelengthkb/downloadtime;
		 
		 
		 return true;
		 
		 } catch(Exception e) {
			 System.out.println(e);
			 System.out.println("("+filename+") could not download file...!!");
		 } finally {
			 // Errors while closing are swallowed, so they cannot hide the result already decided.
			 try { if (file != null) file.close(); if (stream != null) stream.close(); } catch(Exception e) { }
		 }
		 // a part of the file is not left for checkForFile to take as the whole
		 if (file != null) new File("data/"+filename).delete();
			 
		 return false;
	 }
	 
	 /**
	  * Makes sure the data directory exists and tries a download when the file is absent. It
	  * returns the data path whether or not the download worked, so callers must cope with a
	  * missing file.
	  */
	 public static String checkForFile(String filename) {
		 
		
		 boolean exists = (new File("data")).exists();
         if (!exists) {
        	 System.out.println("no data dir... trying to create data dir...");
        	 boolean success = (new File("data")).mkdirs();
        	 
        	 if( !success ) {
        		 System.out.println("creating data dir FAILED...");
        	 }
         }
         		
         exists = (new File("data/"+filename)).exists();
         if (!exists) {
        	 System.out.println("("+filename+") file does not exits, trying download...");
        	 
        	 
        	 
        	loadFileHttp(filename);

         
         }
    
	 	return "data/"+filename;
	 }
	 
	 /**
	  * Creates a size by size RGBA texture with linear filtering and returns its id.
	  * allocateDirect zero-fills the buffer, so the texture starts fully transparent black.
	  */
	 public static int createTexture(int size) {
		 IntBuffer buf = ByteBuffer.allocateDirect(4).order( ByteOrder.nativeOrder() ).asIntBuffer();

        GL11.glGenTextures( buf );
        
        GL11.glBindTexture( GL11.GL_TEXTURE_2D, buf.get( 0 ) );
        
        ByteBuffer bb = ByteBuffer.allocateDirect( size*size*4 );

		GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR );
        GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR );
        
        GL11.glTexImage2D( GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA , size, size, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, bb );
 
        
       
        return buf.get( 0 ); 

	 }
	 
	 /**
	  * Loads the image through GLImage and uploads its pixels as RGBA with linear filtering.
	  * Exceptions are printed, not thrown.
	  */
	 public static int loadTexture(String path) {
	 
	
		 IntBuffer buf = null;
        try {

            GLImage gli = new GLImage();
            gli.loadImage( path );
            buf = ByteBuffer.allocateDirect(4).order( ByteOrder.nativeOrder() ).asIntBuffer();
            GL11.glGenTextures( buf );
            
            GL11.glBindTexture( GL11.GL_TEXTURE_2D, buf.get( 0 ) );
            GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR );
            GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR );
            GL11.glTexImage2D( GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA , gli.w, gli.h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, gli.getPixelsRGBA() );
        } catch ( Exception e ) {
        	System.out.println(e);
        }

        return buf.get( 0 );

	 
	 }
	 
	 
}
