/*
 * Stores an animatable float as an array of time/value keys kept sorted by time, and returns its
 * value at a given time. With keyframing off, reads and writes touch only keyframes[0]. With it
 * on, change adds or overwrites keys and re-sorts them, and getValue finds the key at or before
 * the time and then either holds its value or blends linearly toward the next key. Edits set a
 * changed flag that getChanged reports once and then clears. Calls with no time argument use
 * common.currentTime.
 */
package obteFen;

import common.keyframe;

import help.help;

import java.util.Arrays;
import java.util.Comparator;

import opengl.common;

public class vKFFloat extends vKeyframed implements vKeyFramedType
{
  public static String classSimpleName = "vKFFloat";
  /**
   * Starts with one key at time 0 with value 0, so keyframes[0] exists for the reads and writes
   * made while keyframing is off.
   */
  public vKFFloat()
  {
    keyframes = new vFloat[1];
    keyframes[0]  = new vFloat(0, 0);
  }
  
  boolean keyframed = false; 
  
  public  boolean getKeyframingEnabled()
  {
    return keyframed;
  }
  public  void    setKeyframingEnabled(boolean tf)
  {
    keyframed = tf;
  }
  
  /**
   * Works as a read-once flag: the first call after an edit returns true, and later calls return
   * false until the next edit.
   */
  public boolean getChanged()
  {
    boolean ret = changed;
    
    if(changed)
    ret  = true;
    else
    ret  = false;
    
    changed = false;

    return ret;
  }
  

  /**
   * Sorting puts the key moved to 9999999 last, and the shrink drops it; this relies on no other
   * key lying past that time. A time matching no key removes nothing, and the only key stays, as
   * keyframes[0] is always read.
   */
  public void removeAt(float t)
  {
    if(keyframes.length == 1) return;
    // push the key to the end, then drop the last slot
    move(t,9999999);
    
    if(keyframes[keyframes.length-1].time == 9999999)
      keyframes = (vFloat[]) help.resizeArray(keyframes, keyframes.length-1);  
     }
  
  /**
   * Only the first key whose time equals t exactly is moved; the sort afterward restores time
   * order even if n carries that key past others.
   */
  public void move(float t, float n)
  {
    for(int i = 0; i < keyframes.length; i++)
    if(t==keyframes[i].time)
    {
    keyframes[i].time = n;
    changed = true;
    break;
    }
    
    sortKeys();
  }
  
  /**
   * The comparator orders by time alone; Arrays.sort on objects is stable, so keys with equal
   * times keep their current relative order.
   */
  public void sortKeys()
  {
    Arrays.sort(keyframes, 
                new Comparator()
                {
        public int compare(Object o1, Object o2) 
        {
          vFloat l1 = (vFloat)o1;
          vFloat l2 = (vFloat)o2;
          if(l1.time > l2.time) return 1;
          if(l1.time < l2.time) return -1;
          return 0;
        }
      }
                );    
    
  }
  
  public  Object[] getKeys()
  {
    return keyframes;
  }
  
  String title = "no title"; 
  public   String getTitle()
  {
    return title;
  }
  
  public    void setTitle(String t)
  {
    title = t;
  }
  
  boolean changed = false;
   public void setValue(float n)
   {
    change(common.currentTime, n);
    changed = true;
   }

   
   
  public void addKey(float n)
  {
    change(common.currentTime, n);
    changed = true;
  }
  
  private boolean loop = false;
  public int currentkey = 0;
  public vFloat[] keyframes = null;
  
  public void change(keyframe n)
  {
    change(n.time, n.value);    
    changed = true;
  }
  
  /**
   * With keyframing on, every key whose time equals time exactly takes the value; if none matches,
   * one key is appended and the array is re-sorted.
   */
  public void change(float time, float value)
  {
    changed = true;
    if(keyframed == false)
    {
      keyframes[0].value = value;
    } else
    {

      
      // timelength only grows here, to the latest time written, and getValue uses it as the loop
      // period.
      if(time > timelength)      
      timelength = time;        
        
      if(keyframes!=null)
      {

            int which = keyframes.length;

            boolean alldone = false;
            
            for(int i = 0; i < keyframes.length; i++)
            {
              
              if(keyframes[i].time == time)
              {
                keyframes[i].value = value;
                alldone = true;                                
              }
              
              if(time < keyframes[i].time)
              which = i;
            }

            if(alldone == false)
            {
              keyframes  = (vFloat[]) help.resizeArray(keyframes, keyframes.length + 1);

              keyframes[keyframes.length - 1] = new vFloat(time, value);
            }           
            
            sortKeys();
            return;

      }
      
      help.resizeArray(keyframes, 1);
          
      keyframes[0] = new vFloat(time, value);
      
    }

    
  }
  
  /**
   * Neither move nor removeAt lowers this, so it can exceed the time of the last remaining key.
   */
  public float timelength = 0;
  public void setloop(boolean n)
  {
    loop =n;
  }

  public float getValue()
  {
   return getValue(common.currentTime);
  }
  public float getKeyframedFloatValue()
  {
    return getValue(common.currentTime);
   }
   
  /**
   * With keyframing off the time is ignored and keyframes[0].value is returned.
   */
  public float getValue(float ltime)
  {
    float val = -1;
    if(keyframed == false)
    {
    val = keyframes[0].value;
    } else
    {
      if(interPolationType == INTERPOLATION_ABSOLUTE)
      {
        // Starting at 0 makes a time before every key return the first key's value.
        int which = 0;
        for(int i = 0; i < keyframes.length; i++)
        if(keyframes[i].time <= ltime)
        which = i;

        return keyframes[which].value;
        
      } else
      if(interPolationType == INTERPOLATION_LINEAR)
      {
        if(keyframes.length == 1)
        {
          return keyframes[0].value;
        }
        
        //loop
        if(loop == true)
        if(ltime >= keyframes[keyframes.length - 1].time)
        {
          // Wraps by whole periods; for example, timelength 4 and ltime 9 become 5 and then 1.
          while(ltime > timelength)
          {
            ltime = ltime - timelength;
          }
        }      
        
        
        int which = -1;
        
        // Because the keys are sorted, this leaves which at the last key whose time is at most
        // ltime, or -1 if there is none.
        for(int i = 0; i < keyframes.length; i++)
        if(keyframes[i].time  <= ltime)
        which = i;

        // Before the first key the first key's value, from the last key on the last key's.
        if(which  == -1 || which == keyframes.length - 1)
        {
          return keyframes[which == -1 ? 0 : keyframes.length - 1].value;
        }
        
        //now,we then have a valid which,that is, a valid keyframe
        
        int next = which + 1;
        
          // This is the fraction of the way from key which to key next; for keys (0,10) and (4,30)
          // at ltime 1 it is 0.25, giving 10 + 0.25 * 20 = 15.
          val  = ltime - keyframes[which].time;
          val  /= keyframes[next].time - keyframes[which].time;

          val  = keyframes[which].value + (val * (keyframes[next].value - keyframes[which].value));
          
      }
    }
    
    // val still holds -1 here only when interPolationType matches neither mode.
    return val;
  }

  /**
   * There is no bounds check, so an index outside the array throws ArrayIndexOutOfBoundsException.
   */
  public vFloat get(int which)
  {
    return keyframes[which];
  }

  public void remove(int which)
  {
  }
  
}
