/*
 * Holds the timeline state. By default the view sits at scroll time -5, zoom 0.5 and current time
 * 10.
 */
package gui;

import opengl.common;

public class gui_timingSettings {
	int currenttimepixel=0; 
	final int length=180;
	public float zoom=.5f;
	float scrolltime=-5;
	private float currenttime=10f;

		public float getScrolltime() {
			return scrolltime;
		}
		public float getCurrentTime() {
			return currenttime;
		}
		public void setTime(float f) {
			common.currentTime = f;
			
			currenttime=f;
		}
}
