/*
 * Plays an mp3 resource and steers it each frame from editor flags: play, forward, rewind and
 * reset. Each action also pushes the music position, in seconds, into the current scene's timing.
 * Outside GUI mode the global clock follows the music, and the program exits once it reaches 173
 * seconds.
 */
package plugins.fmodplayer;

import opengl.common;

import plug.plugin;
import plug.pluginIF;

import resource.resource_mp3_fmod;

import obteFen.vBool;
import obteFen.vResource;

public class fmodplayer extends plugin implements pluginIF{
	@Override
	public String getName() {
	    return "fmod player";
	}
	public String getAuthor() {
		return "demo author";
	}
	public float getVersion() {
		return 1.0f;
	}
	public vBool play;
	public vBool reset;
	public vBool rewind;
	public vBool foward;
	public vResource mp3;
	public void init() {
		mp3.setResourceType(new resource_mp3_fmod());
	}
resource_mp3_fmod mp3file=null;
	boolean firsttime=true;
	public void render() {
		mp3file=(resource_mp3_fmod)mp3.getResource();
		if (mp3file==null) return;
		// On the very first frame with a resource, the stop branch is skipped whatever the play
		// value is. Playback therefore always starts from zero once.
		if (play.hasChanged() || firsttime) {
			if (play.getValue()==false && firsttime==false) {
				mp3file.stop();
			}
			else {
				mp3file.setTime(0);
				mp3file.setCurrentTime();
				mp3file.play(0);
			}
			firsttime=false;
			updatetime();
		}
		if (foward.hasChanged()) {
			// Moves the position by 1000 time units, which is one second, since times are divided
			// by 1000 to get seconds.
			mp3file.setTime(mp3file.getTime()+1000);
			updatetime();
		}
		if (rewind.hasChanged()) {
			mp3file.setTime(mp3file.getTime()-1000);
			updatetime();
		}
		if (play.getValue()!=false) updatetime();
		if (reset.hasChanged()) {
			mp3file.reset();
			updatetime();
		}
		// outside the editor the global clock follows the music position
		if (!common.guimode) {
			common.currentTime=mp3file.getTime()/1000.0f;
		    // 2*60+53 gives an exit time of 173 seconds.
		    if (common.currentTime>=(2*60+53)) {
		    	System.exit(0);
		    }
		}
	}
	long lasttime=0;
	public void updatetime() {
		// Sends the position to the scene at most once per 50 ms. Calls in between are ignored.
		if (System.currentTimeMillis()>lasttime+50)  {
			 common.scenes[common.currentscene].setTimingCurrentTime(mp3file.getTime()/1000.0f);
			 lasttime=System.currentTimeMillis();
		}
	}
}
