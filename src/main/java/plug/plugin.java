/*
 * Base class for effect plugins that turns each public field of a subclass into a live, titled
 * parameter object. pluginit reflects over the public fields, creates an object for each
 * recognized parameter type, stores it in the field, titles it with the field name and adds it to
 * one of five Vectors; other types are only logged. The getters expose those Vectors, and
 * setValue, setResource and setPlugKeys find entries by title. pluginit must run before subclass
 * code touches those fields, because until then they are null.
 */
package plug;

import help.log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JPanel;

import opengl.common;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vFloat;
import obteFen.vInt;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class plugin implements Serializable{
	
	public String getName()
	  {
	    return "new plugin";
	    
	}
	
	JPanel kfPanel=new JPanel();
	
	/**
	 * Each Vector holds only one parameter type, because pluginit adds to it only from the
	 * matching branch; the casts in the setters rely on that.
	 */
	Vector vBools=new Vector();
	Vector vResources=new Vector();
	Vector floats=new Vector();
	Vector ints=new Vector();
	Vector v2DPositions=new Vector();
	
	/**
	 * Returns the plugin's own Vector rather than a copy, so changes made by a caller affect the
	 * plugin.
	 */
	public Vector getVsysInteger()
	{
		return this.ints;
	}

	public Vector getVsysFloats()
	{
	  return this.floats;
	}
	
	public Vector getVsysBools()
	{
	  return this.vBools;
	}
	
	public Vector getVsys2DPositions()
	{
		return this.v2DPositions;
	}
	
	public Vector getVsysResourceselects()
	{
	  return this.vResources;
	}
	
	/**
	 * Every entry whose title matches is updated; an unknown title changes nothing.
	 */
	public void setValue(String title,boolean booleanvalue)
	 {
		for(int i=0;i<this.vBools.size();i++)
		{
			vBool b=(vBool)vBools.get(i);
			if(b.getTitle().equals(title))
					b.setValue(booleanvalue);
		}
	} 
  
  public void setResource(String title,String filename,String path)
	{
		for(int i=0;i<this.vResources.size();i++)
		{
			vResource tmpres=(vResource)vResources.get(i);
			if(tmpres.getTitle().equals(title)){
				// The entry is pointed at whatever the shared resource manager returns for the
				// file name.
				tmpres.setResource(common.resman.getResourceByFileName(filename));
			}
		}
	}
 
 /**
  * The name is searched among both floats and ints, so keys must be a vFloat[] when it names a
  * keyframed float and a vInt[] when it names a keyframed int; otherwise the cast throws
  * ClassCastException.
  */
 public void setPlugKeys(String fieldname, boolean keyframed,Object keys,int interpolationType)
  {
  	
		for(int i=0;i<this.floats.size();i++)
		{
			vKFFloat v=(vKFFloat)floats.get(i);
			
			if(v.getTitle().equals(fieldname))
			{
				v.setInterPolationType(interpolationType);			
				v.setKeyframingEnabled(keyframed);			
				v.keyframes=(vFloat[])keys;
				v.sortKeys();
			}
		}

		for(int i=0;i<this.ints.size();i++)
		{
			vKFInt v=(vKFInt)ints.get(i);
			
			if(v.getTitle().equals(fieldname))
			{
				v.setInterPolationType(interpolationType);			
				v.setKeyframingEnabled(keyframed);			
				v.keyframes=(vInt[])keys;
				v.sortKeys();
			}
		}
		
  	}
  


	// creates and registers an instance for every public vsys field of the plugin
	public void pluginit(){
	log.add(this,"initializing plugin...");
	// getFields also returns public fields inherited from superclasses, in no fixed order, so the
	// order of entries in each Vector is not guaranteed.
	Field publicFields [] = this.getClass().getFields();     
	    for (int i = 0; i < publicFields.length; i++) {
	    	boolean ok=false;
	    log.add(this,"new "+publicFields[i].getType().
	    	toString().replaceFirst("class ","")+": "+publicFields[i].getName() );
	    // Class.toString prefixes "class ", so "class obteFen.vBool" is compared as
	    // "obteFen.vBool".
	    if(publicFields[i].getType().toString().replaceFirst("class ","").
	    		equals("obteFen."+obteFen.vKFFloat.classSimpleName)){
				try{
				
				
				vKFFloat f = new vKFFloat();				      
				// The field is assigned before the object is registered, so if set throws, the
				// object never reaches floats; ok is still set, so no "could not initialize" line
				// is logged.
				publicFields[i].set(this,f);			      				
				floats.add(f); 
				f.setTitle(publicFields[i].getName());				      
				}catch(Exception e){ System.out.println(" "+e);}
				ok=true;
			}
	    
	    if(publicFields[i].getType().toString().replaceFirst("class ","").
	    		equals("obteFen.vResource")){
				try{
				
				
				vResource f = new vResource();				      
				publicFields[i].set(this,f);		      				
				f.setTitle(publicFields[i].getName());				      
				vResources.add(f);
				}catch(Exception e){ System.out.println(" "+e);}
				ok=true;
			}			    
	    
	    if(publicFields[i].getType().toString().replaceFirst("class ","").
	    		equals("obteFen.vBool")){
				try{
				
				
				vBool f = new vBool();				      
				publicFields[i].set(this,f);		      				
				f.setTitle(publicFields[i].getName());				      
				vBools.add(f);
				}catch(Exception e){ System.out.println(" "+e);}
				ok=true;
			}			    
	    
	    if(publicFields[i].getType().toString().replaceFirst("class ","").
    		equals("obteFen."+obteFen.vKFInt.classSimpleName)){
			try{
			
			
			vKFInt f = new vKFInt();				      
			publicFields[i].set(this,f);					      				
			f.setTitle(publicFields[i].getName());				      
			ints.add(f);					      
			}catch(Exception e){ System.out.println(" "+e);}
			ok=true;
		}
	    
	    if(publicFields[i].getType().toString().replaceFirst("class ","").
	    		equals("obteFen.v2DPoint")){
				try{
				
				
				v2DPoint f = new v2DPoint();				      
				publicFields[i].set(this,f);		      				
				f.setTitle(publicFields[i].getName());				      
				v2DPositions.add(f);
				}catch(Exception e){ System.out.println(" "+e);}
				ok=true;
			}			    
	    
				    
	    // Reached for a public field of any other type, such as an int or String; that field is
	    // left untouched.
	    if(ok==false)
	    	log.add(this,"could not initialize publicfield: "
	    			+this.getName()+publicFields[i].getName()+" / "
	    			+publicFields[i].getType()   	
	    	);	       
	    } 
	    log.newline();
	}



 
}
