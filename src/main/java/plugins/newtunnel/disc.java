package plugins.newtunnel;

import obteFen.vKFFloat;

/**
 * newtunnel reads only ztrack, the looping z track of each disc.
 */
public class disc {

  float lifetime = 1;

  float pos = 0;

  float starttime = 0;

  float diffpos = 0;

  vKFFloat ztrack = new vKFFloat();

}
