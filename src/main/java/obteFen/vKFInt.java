/*
 * Stores an animatable int as time/value keys sorted by time and returns its value at a given
 * time, with linear blends truncated by an int cast. With keyframing off, only keyframes[0] is
 * read or written. setValue, addKey and move raise waschanged, which getChanged returns once and
 * then clears; change alone does not raise it. sortKeys and addKey print tracing text to standard
 * output.
 */
package obteFen;

import help.help;

import java.util.Arrays;
import java.util.Comparator;

import opengl.common;

public class vKFInt extends vKeyframed implements vKeyFramedType
{
  public static String classSimpleName = "vKFInt";
  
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
    keyframes  = (vInt[]) help.resizeArray(keyframes, keyframes.length-1);     
  }
  
  /**
   * Set by setValue, addKey and move, but not by change, so edits passed straight to change go
   * unreported by getChanged.
   */
  boolean waschanged = false;
  public boolean getChanged()
  {

    boolean ret  = waschanged;
    waschanged = false;
    
    return ret;
  }
  

  String title = "";
  public   String getTitle()
  {
    return title;
  }
  
  public    void setTitle(String t)
  {
    title = t;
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
  
  private boolean loop = false;    
  public int currentkey = 0;
  public vInt[] keyframes = null;  
  
  public  Object[] getKeys()
  {
    return keyframes;
  }
  
  /**
   * Seeds one key at time 0 with value 0, because keyframes[0] is read whenever keyframing is off.
   */
  public vKFInt()
  {
    keyframes = new vInt[1];
    keyframes[0]  = new vInt(0, 0);    
  }
  
  /**
   * Uses its argument as the key time and always stores value 1 there; with keyframing off, this
   * only sets keyframes[0].value to 1.
   */
  public void addKey(float inp)
  {
    waschanged = true;
    
    System.out.println("!!" + inp);
    change(inp, 1);
        
  }
  
  public void setValue(int n)
  {
    waschanged = true;

    change(common.currentTime, n);
  }
  public void change(vInt n)
  {
    change(n.time, n.value);
  }
  /**
   * Prints the index, time and value of every key before and after sorting; the comparator orders
   * keys by time only.
   */
  public void sortKeys()
  {    
    System.out.println("<--------->");
    for(int i =0; i < keyframes.length; i++)
    {
    System.out.println(i + " , " + keyframes[i].time + " , " + keyframes[i].value);
    } 
    Arrays.sort(keyframes, 
                new Comparator()
                {
        public int compare(Object o1, Object o2) 
        {
          vInt l1 = (vInt)o1;
          vInt l2 = (vInt)o2;
          if(l1.time > l2.time) return 1;
          if(l1.time < l2.time) return -1;
          return 0;
        }
      }
                );    
    
    System.out.println("<--------->");
    
    for(int i =0; i < keyframes.length; i++)
    {
    System.out.println(i + " , " + keyframes[i].time + " , " + keyframes[i].value);
    } 
    System.out.println("<--------->");


  }
  /**
   * With keyframing on, every key whose time matches ltime exactly is overwritten; otherwise one
   * key is appended and the array is re-sorted.
   */
  public void change(float ltime, int n)
  {
    if(keyframed)
    {
        boolean foundexisting = false;
    
        for(int i = 0; i < keyframes.length; i++)
        {
          if(ltime == keyframes[i].time)
          {
            keyframes[i].value = n;
            foundexisting = true;
          }
        }
        
        if(foundexisting == false)
        {
          System.out.println("key not found...");

          keyframes  = (vInt[]) help.resizeArray(keyframes, keyframes.length+1);

          
          keyframes[keyframes.length - 1] = new vInt(ltime, n);              
        }
        
        sortKeys();
        
      } else 
      {
        keyframes[0].value = n;
      }
  }
  
  public int getKeyframedValue()
  {
    return getValue(common.currentTime);
  }
  
  /**
   * Only the first key with time exactly t is retimed, and the flag is raised only if such a key
   * exists.
   */
  public void move(float t,float n)
  {
    for(int i = 0; i < keyframes.length; i++)
    if(t==keyframes[i].time)
    {
    keyframes[i].time = n;
    waschanged = true;
    break;
    }

   sortKeys();

  }
  
  /**
   * ret starts at 0, which is returned when keyframing is on and interPolationType matches neither
   * mode.
   */
  public int getValue(float ltime)
  {
    int ret = 0;
    if(keyframed == false)    
    ret = keyframes[0].value;    
    else
    {
      if(interPolationType == INTERPOLATION_LINEAR)
      {
          if(keyframes.length == 1)
          {
            return keyframes[0].value;
          }

          // This stays -1 when ltime precedes every key; otherwise it ends at the last key whose
          // time is at most ltime.
          int which = -1;
            
          //1st pass,find out what to figure relative to
            for(int i = 0; i < keyframes.length; i++)
            if(keyframes[i].time  <= ltime)
            which = i;
              
            // Before the first key the first key's value is returned, from the last key on the
            // last key's.
            if(which == -1 || which==keyframes.length-1)
            {
              int j = which == -1 ? 0 : keyframes.length-1;
              ret  = keyframes[j].value;                
            } else
            {
              //now, we know who we r relative to.
              int next = which + 1;
            
              float r  = ltime - keyframes[which].time;
              
              r /= keyframes[next].time- keyframes[which].time;
            
              // The cast truncates the blended step toward zero; for keys (0,0) and (10,5) at
              // ltime 3, r is 0.3, and 0.3 * 5 = 1.5 becomes 1.
              ret = keyframes[which].value + (int)(r * (keyframes[next].value - keyframes[which].value));              
                
            }
      } else
      if(interPolationType == INTERPOLATION_ABSOLUTE)
      {
            // Holds the value of the last key at or before ltime; if no key qualifies, the first
            // key's value is used.
            int which = -1;
              
            //1st pass,find out what to figure relative to
            for(int i = 0; i < keyframes.length; i++)
            if(ltime  >= keyframes[i].time)
            {
              which = i;
              ret   = keyframes[i].value;
            }
              
            if(which == -1)
            {
              ret  = keyframes[0].value;                
            } else
            {
              //it remains the same,do nothing
            }
        
      }

    }
    
    return ret;
  }
  
  /**
   * Kept exactly as given to setValueTitles; nothing in this class reads it.
   */
  public String[] valueTitles = null;
    public void setValueTitles(String[] t)
    {
      valueTitles = t;
    }
  
}
