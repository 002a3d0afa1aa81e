/*
 * Holds shared sizes, colors and fonts that the GUI panels read as static fields, and saves or
 * loads two of the colors in vsys.xml in the user's home directory. saveSettings builds a vsys
 * root with a gui element holding one colorsetting element per color, with the name and the red,
 * green and blue values as attributes; loadSettings reads every colorsetting element back and
 * replaces layertitle or layertitle2 by name. Panels that read these fields while painting pick up
 * loaded colors on their next repaint; values copied into a field earlier keep the old color.
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class guiSettings 
{
	// Basic GUI Settings

	static int layerwidth=720;	
	/**
	 * Used as the width in the control panel strip's preferred size.
	 */
	static int windowWidth=750;
	
	// Colors for GUI
	
	static Color layer_background=new Color(250,250,250);
	static Color layer=new Color(220,220,220);	
	static Color layer_mouseoverborder=new Color(120,120,120);
	static Color layertitle=new Color(29,103,150);	
	static Color layertitle2=new Color(60,153,250);	
	static Color settingsbutton=new Color(140,140,140);
	static Color black=new Color(0,0,0);	
	static Color white=new Color(255,255,255);
	static Color dragcolor=new Color(200,200,200);	
		
	// Fonts for GUI
	
	static Font myfont=new Font("Century Gothic",Font.BOLD,12);
	static Font mybigfont=new Font("Century Gothic",Font.BOLD,23);
	static Font mysmallfont=new Font("Verdana",Font.PLAIN,9);
	static Font mysmallfontBold=new Font("Verdana",Font.BOLD,9);
	static Font myverysmallfont=new Font("Verdana",Font.PLAIN,8);
    /**
     * Left null here; none of this class's methods set it.
     */
    static FontMetrics myverysmallfontmetrics=null;
    
	// Colors for global Lines

	static Color globalbackground=new Color(220,220,220);
    static Color timelinebackground=new Color(200,200,200);
    static Color timelineborder=new Color(170,170,170);
    static Color darkgrey=new Color(100,100,100); //for timeline border for example
    

 // write tag with value attribute
	
	static void myxmltag(Document doc,Element root,String name,String value)
    {
    	// Adds one child element called name, with its text in a value attribute, to root.
    	Element el=doc.createElement(name);
		el.setAttribute("value",value);
		root.appendChild(el);    	
    }
	
	// write rgb tag
	
	static void myxmlRGB(Document doc,Element root,String name,Color value)
	{
		// The element name is always colorsetting; name goes in an attribute, which is the key
		// loadSettings matches on.
		Element el=doc.createElement("colorsetting");
		el.setAttribute("name",name);
		el.setAttribute("colR",value.getRed()+"");
		el.setAttribute("colG",value.getGreen()+"");
		el.setAttribute("colB",value.getBlue()+"");
			
		root.appendChild(el);
	}

	static public void saveSettings()
	{
		try
		{
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;

			docBuilder = dbfac.newDocumentBuilder();      
			Document doc = docBuilder.newDocument();            
			
			Element root = doc.createElement("vsys");  
			doc.appendChild(root);	
			
			// gui resources tag
		
			Element xmlResources=doc.createElement("gui");			
						
			
			// gui color settings

			myxmlRGB(doc,xmlResources,"layertitle",guiSettings.layertitle);
			myxmlRGB(doc,xmlResources,"layertitle2",guiSettings.layertitle2);
			
						
			root.appendChild(xmlResources);
	
			
			// write the file
			
			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer trans = transfac.newTransformer();
			// No XML declaration and indented output, so the file starts straight with the vsys
			// element.
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
	
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(doc);
			trans.transform(source, result);
			String xmlString = sw.toString();
	
			// Same path as loadSettings, so a save followed by a load brings back the two colors.
			String filename=System.getProperty("user.home")+"/vsys.xml";						
			PrintWriter fout = new PrintWriter(new FileWriter(filename));
			fout.print(xmlString);
			fout.close();											
		} catch (Exception e)
		{
			// Any failure, such as an unwritable file, is printed and the save is dropped; the
			// colors in memory are unchanged.
			System.out.println(e);			
		}			
	}
	
	
	static public void loadSettings()
	{		
		try
		{
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// no doctypes, so no external entities get resolved
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		    String filename=System.getProperty("user.home")+"/vsys.xml";					    	       
		    Document doc = docBuilder.parse(filename);

		    // normalize text representation
		    
		    doc.getDocumentElement().normalize();
		    System.out.println ("Root element of the doc is " + 
		         doc.getDocumentElement().getNodeName());
		
		
		    NodeList listColorSettings = doc.getElementsByTagName("colorsetting");
	
		    // Elements are applied in document order, so a name listed twice ends with its last
		    // entry.
		    for(int gs=0;gs<listColorSettings.getLength();gs++)
		    {
		    	Node groupnode=listColorSettings.item(gs);				
				if(groupnode.hasAttributes())
					{	// get attributes names and values													
					    NamedNodeMap m= groupnode.getAttributes();
					    
					    String name="";
					   
					    // A missing colR, colG or colB attribute leaves that channel at 0.
					    int colr=0;
					    int colg=0;
					    int colb=0;					    
					    
					    for(int i=0;i<m.getLength();i++)
					    {				    	
					    	String whichproperty=m.item(i).getNodeName();
					    	String value=m.item(i).getNodeValue();
					    									    		
					    	if(whichproperty.equals("name")) name=value;			    					    	
					    	if(whichproperty.equals("colR")) colr=Integer.parseInt(value);
					    	if(whichproperty.equals("colB")) colb=Integer.parseInt(value);
					    	if(whichproperty.equals("colG")) colg=Integer.parseInt(value);
					    	}
					    
					    // Unknown names are ignored; a channel outside 0 to 255 makes the Color
					    // constructor throw, and a non-number makes parseInt throw, both ending
					    // the loop with earlier colors already applied.
					    if(name.equals("layertitle")) guiSettings.layertitle=new Color(colr,colg,colb);
					    if(name.equals("layertitle2")) guiSettings.layertitle2=new Color(colr,colg,colb);
					    
				}
				    
		    }
		   
		   		   		   		    		    				
		} catch(Exception e)
		{
			// A missing file lands here too, printing the exception and keeping the default
			// colors.
			System.out.println(e);
		}
	}

}
