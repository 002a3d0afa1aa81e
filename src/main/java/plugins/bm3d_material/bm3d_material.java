/*
 * Edits one material of a loaded .bm scene from keyframed values. Each render call picks up a new
 * scene and, when the material index changes, clamps it into the world's material array. It then
 * compares the chosen material's colours and shininess with the keyframed inputs and writes every
 * value back, offsets and tilings included, only when one of them differs.
 */
package plugins.bm3d_material;

import g3d.g3d_material;

import plug.plugin;
import plug.pluginIF;

import resource.resource_bm;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

/** 
 * bm3d plugin - visualises the .bm file format
*/

public class  bm3d_material extends plugin implements pluginIF 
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

	/** this is the .bm file */
	public vResource bm;
	
	
	public void init()
		{
		bm.setResourceType(new resource_bm());
		}

	resource_bm scene=null;


	public vKFInt whichmat;

	public vKFFloat offsetU, offsetV;
	public vKFFloat tilingU, tilingV;
	public vKFFloat diffuseR, diffuseG,diffuseB;
	public vKFFloat ambientR, ambientG,ambientB;
	public vKFFloat specularR, specularG,specularB;
	public vKFFloat shininess;

	public void  render()
	{
		/* change to another scene */
		if (bm.wasChanged()) scene=(resource_bm) bm.getResource();
		if (scene==null) return;

		/* change to another material */
		if (whichmat.getChanged())
			{
			// Clamping writes back into whichmat itself, so -3 becomes 0 and, with 4 materials, 7
			// becomes 3.
			if (whichmat.getKeyframedValue()<0) whichmat.setValue(0); 
			if (whichmat.getKeyframedValue()>=scene.world.materials.length) whichmat.setValue(scene.world.materials.length-1);
			}

		g3d_material mat=scene.world.materials[whichmat.getKeyframedValue()];
		// Offset and tiling are not part of this test, so a change to them alone is applied only
		// once a colour or the shininess also differs.
		if (mat.getColorAmbient().posx!=ambientR.getKeyframedFloatValue() || mat.getColorAmbient().posy!=ambientG.getKeyframedFloatValue() || mat.getColorAmbient().posz!=ambientB.getKeyframedFloatValue() ||
			mat.getColorDiffuse().posx!=diffuseR.getKeyframedFloatValue() || mat.getColorDiffuse().posy!=diffuseG.getKeyframedFloatValue() || mat.getColorDiffuse().posz!=diffuseB.getKeyframedFloatValue() ||
			mat.getColorSpecular().posx!=specularR.getKeyframedFloatValue() || mat.getColorSpecular().posy!=specularG.getKeyframedFloatValue() || mat.getColorSpecular().posz!=specularB.getKeyframedFloatValue() ||
			mat.getShininess()!=shininess.getKeyframedFloatValue()*120.0f)
			{
			// Offsets and tilings are scaled by 5, so a keyframed 0.2 becomes 1.0.
			mat.setOffsetU(offsetU.getKeyframedFloatValue()*5.0f);
			mat.setOffsetV(offsetV.getKeyframedFloatValue()*5.0f);
			
			mat.setTilingU(tilingU.getKeyframedFloatValue()*5.0f);
			mat.setTilingV(tilingV.getKeyframedFloatValue()*5.0f);

			mat.setColorAmbient(ambientR.getKeyframedFloatValue(),ambientG.getKeyframedFloatValue(),ambientB.getKeyframedFloatValue());
			mat.setColorDiffuse(diffuseR.getKeyframedFloatValue(),diffuseG.getKeyframedFloatValue(),diffuseB.getKeyframedFloatValue());
			mat.setColorSpecular(specularR.getKeyframedFloatValue(),specularG.getKeyframedFloatValue(),specularB.getKeyframedFloatValue());
			// Shininess uses the same factor of 120 here and in the test above, so a keyframed 0.5
			// is stored and compared as 60 and the test settles once it is written.
			mat.setShininess(shininess.getKeyframedFloatValue()*120.0f);
			}
		}

	}
