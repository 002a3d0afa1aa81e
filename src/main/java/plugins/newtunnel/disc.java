package plugins.newtunnel;

import obteFen.vKFFloat;

/**
 * newtunnel reads only f, the looping z track of each disc.
 */
public class disc {

  float lifetime = 1;

  float pos = 0;

  float starttime = 0;

  float diffpos = 0;

  vKFFloat f = new vKFFloat();

}
