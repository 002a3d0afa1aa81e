package scene;

import gui.gui_scene;
import gui.guilayer;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import opengl.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import plug.pluginIF;

import resource.resource_base;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vFloat;
import obteFen.vInt;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyFramedType;
import obteFen.vResource;

/**
 * A project as XML: the resources, the control layer and every scene with its layers in order,
 * each with its toggles, keyframed values, bools and resource slots. The editor saves and loads
 * it, the player loads it.
 */
public class vproject {

	public void save(String path) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("vproject");
			doc.appendChild(root);

			// every resource by directory and file name, so load can add them again first
			Vector res = common.resman.getAllResources();
			for (int i = 0; i < res.size(); i++) {
				resource_base r = (resource_base) res.get(i);
				Element el = doc.createElement("resource");
				el.setAttribute("file", r.getFilename());
				el.setAttribute("path", r.getDirectory());
				root.appendChild(el);
			}

			if (common.controlPlug != null)
				root.appendChild(layerElement(doc, "control", (guilayer) common.controlPlug));

			// layer 0 first, as the scene holds them
			for (int i = 0; i < common.scenes.length; i++) {
				Element se = doc.createElement("scene");
				se.setAttribute("num", i + "");
				Vector layers = common.scenes[i].getLayers();
				for (int j = 0; j < layers.size(); j++)
					se.appendChild(layerElement(doc, "layer", (guilayer) layers.get(j)));
				root.appendChild(se);
			}

			Transformer trans = TransformerFactory.newInstance().newTransformer();
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			trans.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/** one layer of the editor: plugin, title, id, toggles and all values of its plugin */
	Element layerElement(Document doc, String tag, guilayer l) {
		pluginIF p = l.getPlugin();
		Element el = doc.createElement(tag);
		// the loader's name is the package: plugin n is plugins.n.n
		el.setAttribute("plugin", p.getClass().getPackage().getName().substring("plugins.".length()));
		el.setAttribute("title", l.getTitle());
		el.setAttribute("id", l.getID() + "");
		el.setAttribute("render", l.getSettingsRender() + "");
		el.setAttribute("identity", l.getSettingsIdentity() + "");
		el.setAttribute("cleardepth", l.getSettingsCleardepth() + "");
		el.setAttribute("lighting", l.getSettingsLighting() + "");

		for (int i = 0; i < p.getVsysFloats().size(); i++) {
			vKFFloat f = (vKFFloat) p.getVsysFloats().get(i);
			el.appendChild(keyed(doc, "float", f.getTitle(), f));
		}
		for (int i = 0; i < p.getVsysInteger().size(); i++) {
			vKFInt n = (vKFInt) p.getVsysInteger().get(i);
			el.appendChild(keyed(doc, "int", n.getTitle(), n));
		}
		// the two ints of a 2D position, unless the plugin hands it ints it lists anyway
		for (int i = 0; i < p.getVsys2DPositions().size(); i++) {
			v2DPoint pt = (v2DPoint) p.getVsys2DPositions().get(i);
			if (!p.getVsysInteger().contains(pt.x))
				el.appendChild(keyed(doc, "int", pt.x.getTitle(), pt.x));
			if (!p.getVsysInteger().contains(pt.y))
				el.appendChild(keyed(doc, "int", pt.y.getTitle(), pt.y));
		}
		for (int i = 0; i < p.getVsysBools().size(); i++) {
			vBool b = (vBool) p.getVsysBools().get(i);
			Element be = doc.createElement("bool");
			be.setAttribute("name", b.getTitle());
			be.setAttribute("value", b.getValue() + "");
			el.appendChild(be);
		}
		// empty slots are left out
		for (int i = 0; i < p.getVsysResourceselects().size(); i++) {
			vResource r = (vResource) p.getVsysResourceselects().get(i);
			if (r.getResource() == null)
				continue;
			Element re = doc.createElement("slot");
			re.setAttribute("name", r.getTitle());
			re.setAttribute("file", r.getResource().getFilename());
			re.setAttribute("path", ((resource_base) r.getResource()).getDirectory());
			el.appendChild(re);
		}
		return el;
	}

	/** one keyframed value: keyframing flag, interpolation type and its keys */
	Element keyed(Document doc, String tag, String name, vKeyFramedType v) {
		Element el = doc.createElement(tag);
		el.setAttribute("name", name);
		el.setAttribute("keyframed", v.getKeyframingEnabled() + "");
		el.setAttribute("interpolation", v.getInterpolationType() + "");
		Object[] keys = v.getKeys();
		for (int i = 0; i < keys.length; i++) {
			Element k = doc.createElement("key");
			if (keys[i] instanceof vFloat) {
				k.setAttribute("time", ((vFloat) keys[i]).time + "");
				k.setAttribute("value", ((vFloat) keys[i]).value + "");
			} else {
				k.setAttribute("time", ((vInt) keys[i]).time + "");
				k.setAttribute("value", ((vInt) keys[i]).value + "");
			}
			el.appendChild(k);
		}
		return el;
	}

	/**
	 * Replaces every scene named in the file by a new one holding the file's layers. The layers
	 * are not registered remotely: a player loads the same file itself, and keeps the saved ids.
	 */
	public void load(String path) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// no doctypes, so no external entities get resolved
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = dbf.newDocumentBuilder().parse(new File(path));

			// resources first, so the slots below find them by file name
			NodeList rl = doc.getElementsByTagName("resource");
			for (int i = 0; i < rl.getLength(); i++) {
				Element e = (Element) rl.item(i);
				if (common.resman.getResourceByFileName(e.getAttribute("file")) == null)
					common.resman.add(e.getAttribute("path"), e.getAttribute("file"));
			}

			NodeList cl = doc.getElementsByTagName("control");
			if (cl.getLength() > 0) {
				Element ce = (Element) cl.item(0);
				common.setControlPlug(ce.getAttribute("plugin"));
				loadLayer(common.controlPlug, ce);
			}

			NodeList sl = doc.getElementsByTagName("scene");
			for (int i = 0; i < sl.getLength(); i++) {
				Element se = (Element) sl.item(i);
				sceneIF s;
				if (common.guimode)
					s = new gui_scene();
				else
					s = new scene();
				NodeList ll = se.getElementsByTagName("layer");
				for (int j = 0; j < ll.getLength(); j++) {
					Element le = (Element) ll.item(j);
					String name = le.getAttribute("plugin");
					layerIF l;
					if (common.guimode)
						l = new guilayer(le.getAttribute("title"), name, false);
					else
						l = new layer(name);
					loadLayer(l, le);
					s.addLayer(l);
				}
				// the editor shows the top layer's key lines, as after addlayer
				if (common.guimode && ll.getLength() > 0)
					((gui_scene) s).timing = ((guilayer) s.getLayers().get(0)).timing;
				common.scenes[Integer.parseInt(se.getAttribute("num"))] = s;
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/** id, toggles and values of one layer, through the plugin's loader methods */
	void loadLayer(layerIF l, Element le) {
		l.setID(Integer.parseInt(le.getAttribute("id")));
		boolean render = Boolean.parseBoolean(le.getAttribute("render"));
		boolean identity = Boolean.parseBoolean(le.getAttribute("identity"));
		boolean cleardepth = Boolean.parseBoolean(le.getAttribute("cleardepth"));
		boolean lighting = Boolean.parseBoolean(le.getAttribute("lighting"));
		if (l instanceof guilayer) {
			guilayer g = (guilayer) l;
			g.setSettingsRender(render);
			g.setSettingsIdentity(identity);
			g.setSettingsCleardepth(cleardepth);
			g.setSettingsLighting(lighting);
		} else {
			layer g = (layer) l;
			g.settingsRender = render;
			g.settingsIdentity = identity;
			g.settingsCleardepth = cleardepth;
			g.settingsLighting = lighting;
		}

		pluginIF p = l.getPlugin();
		NodeList fl = le.getElementsByTagName("float");
		for (int i = 0; i < fl.getLength(); i++) {
			Element e = (Element) fl.item(i);
			NodeList kl = e.getElementsByTagName("key");
			vFloat[] keys = new vFloat[kl.getLength()];
			for (int k = 0; k < keys.length; k++) {
				Element ke = (Element) kl.item(k);
				keys[k] = new vFloat(Float.parseFloat(ke.getAttribute("time")), Float.parseFloat(ke.getAttribute("value")));
			}
			p.setPlugKeys(e.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("keyframed")), keys,
					Integer.parseInt(e.getAttribute("interpolation")));
		}

		NodeList il = le.getElementsByTagName("int");
		for (int i = 0; i < il.getLength(); i++) {
			Element e = (Element) il.item(i);
			NodeList kl = e.getElementsByTagName("key");
			vInt[] keys = new vInt[kl.getLength()];
			for (int k = 0; k < keys.length; k++) {
				Element ke = (Element) kl.item(k);
				keys[k] = new vInt(Float.parseFloat(ke.getAttribute("time")), Integer.parseInt(ke.getAttribute("value")));
			}
			boolean keyframed = Boolean.parseBoolean(e.getAttribute("keyframed"));
			int interpolation = Integer.parseInt(e.getAttribute("interpolation"));
			p.setPlugKeys(e.getAttribute("name"), keyframed, keys, interpolation);
			// setPlugKeys knows only the plugin's ints, so the ints of 2D positions are set here
			for (int k = 0; k < p.getVsys2DPositions().size(); k++) {
				v2DPoint pt = (v2DPoint) p.getVsys2DPositions().get(k);
				vKFInt v = null;
				if (pt.x.getTitle().equals(e.getAttribute("name")))
					v = pt.x;
				if (pt.y.getTitle().equals(e.getAttribute("name")))
					v = pt.y;
				if (v != null) {
					v.setInterPolationType(interpolation);
					v.setKeyframingEnabled(keyframed);
					v.keyframes = keys;
					v.sortKeys();
				}
			}
		}

		NodeList bl = le.getElementsByTagName("bool");
		for (int i = 0; i < bl.getLength(); i++) {
			Element e = (Element) bl.item(i);
			p.setValue(e.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("value")));
		}

		NodeList rl = le.getElementsByTagName("slot");
		for (int i = 0; i < rl.getLength(); i++) {
			Element e = (Element) rl.item(i);
			p.setResource(e.getAttribute("name"), e.getAttribute("file"), e.getAttribute("path"));
		}
	}
}
