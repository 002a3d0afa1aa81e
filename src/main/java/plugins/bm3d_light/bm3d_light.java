/*
 * Pushes keyframed light colours into a loaded .bm scene. init gives the bm input the .bm resource
 * type. Each render call first picks up a newly loaded scene, then handles the diffuse, ambient
 * and specular groups in turn, writing all three channels of a group to the world's current light
 * only when at least one of them reports a change.
 */
package plugins.bm3d_light;

import plug.plugin;
import plug.pluginIF;

import resource.resource_bm;

import obteFen.vKFFloat;
import obteFen.vResource;

/** 
 * bm3d plugin - visualises the .bm file format
*/

public class  bm3d_light extends plugin implements pluginIF 
{

	
	public  String getName()
		{
		return "g3d engine";
		}
	
	public String getAuthor()
		{
		return "kvelmar";
		}

	public float getVersion()
		{
		return(1.0f);
		}


	/** rgb values of light */
	public vKFFloat diffR, diffG, diffB;
	public vKFFloat ambientR, ambientG, ambientB;
	public vKFFloat specularR, specularG, specularB;

	/** this is the .bm file */
	public vResource bm;



	
   
	public void init()
		{
		bm.setResourceType(new resource_bm());
		}

	resource_bm scene=null;

	/** update the light of the scene */
	public void  render()
	{

		/* change to another world */
		if (bm.wasChanged()) scene=(resource_bm) bm.getResource();

		// Until the bm input has yielded a scene there is no light to update.
		if (scene==null) return;

		/* check light */
		if (diffR.getChanged() || diffG.getChanged() || diffB.getChanged())
			scene.world.currentLight.setDiffuseColor( diffR.getKeyframedFloatValue(), diffG.getKeyframedFloatValue(), diffB.getKeyframedFloatValue());
		// Each group is tested on its own, so changing only ambientG rewrites the ambient colour
		// and leaves the diffuse and specular colours untouched.
		if (ambientR.getChanged() || ambientG.getChanged() || ambientB.getChanged())
			scene.world.currentLight.setAmbientColor( ambientR.getKeyframedFloatValue(), ambientG.getKeyframedFloatValue(), ambientB.getKeyframedFloatValue());
		if (specularR.getChanged() || specularG.getChanged() || specularB.getChanged())
			scene.world.currentLight.setSpecularColor( specularR.getKeyframedFloatValue(), specularG.getKeyframedFloatValue(), specularB.getKeyframedFloatValue());

		}
		

	}
