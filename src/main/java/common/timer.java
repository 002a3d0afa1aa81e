/*
 * Counts elapsed seconds from the first reset or getTime call. Time between pause(true) and the
 * following pause(false) is left out, and all readings come from common.getCurrentTimeMillis.
 */
package common;

import java.io.Serializable;

import opengl.common;

public class timer implements Serializable {
    /**
     * A value of -1 marks a timer that was never started, so getTime calls reset before its first
     * reading.
     */
    long starttime = -1;

    public void reset()
    {
        starttime = common.getCurrentTimeMillis();
        pauseTime = 0;
    }
    public float getTime()
    {
        if (starttime==-1)
        reset();
        return (float)(common.getCurrentTimeMillis()-starttime-pauseTime)/1000.0f;
    }

    long pauseStartTime = 0;
    long pauseTime = 0;
    public long timeSincePause()
    {
        return common.getCurrentTimeMillis()-pauseStartTime;
    }
    public void pause(boolean pauses)
    {
        if (pauses) pauseStartTime = common.getCurrentTimeMillis();
        else
            pauseTime += common.getCurrentTimeMillis()-pauseStartTime;

    }
}
