/*
 * Opens a window with a table of input actions against keyboard, gamepad and midi columns. The
 * header row and each action row are four components in a FlowLayout panel inside a scroll pane.
 * Each action gets one win_inputmapperItem per input source, passed the matching IM_ source
 * constant. The window disposes itself as soon as it loses focus.
 */
package gui;

import help.log;

import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public 	class win_inputmapper {

	JFrame myFrame;
	JScrollPane scr = new JScrollPane();
	JPanel toppanel = new JPanel();

	int width=700;
	int height=500;

	/**
	 * Array positions match the IM_ action constants 0 to 3.
	 */
	static String actions[] = { "Move Cursor UP","Move Cursor DOWN","Insert Layer","Enter / Accept"};

	public final static int IM_CURSOR_UP = 0;
	public final static int IM_CURSOR_DOWN = 1;
	public final static int IM_INSERTLAYER = 2;
	public final static int IM_ENTER = 3;

	public final static int IM_KEYBOARD = 0;
	public final static int IM_MIDI = 1;
	public final static int IM_GAMEPAD = 2;


	public win_inputmapper(JFrame j) {

		int numFields = actions.length;
		// The height allows 25 pixels per action row plus 50 for the header, so 4 actions give
		// 150.
		toppanel.setPreferredSize(new Dimension(width-20,numFields*25+50));

		myFrame = new JFrame(j.getGraphicsConfiguration());
		myFrame.setTitle("inputMapper");

		Label l;

		l = new Label("action");
		l.setBackground(guiSettings.layer);
		l.setPreferredSize(new Dimension(300,20));
		toppanel.add(l);

		l = new Label("keyboard");
		l.setAlignment(Label.CENTER);
		l.setBackground(guiSettings.layer);
		l.setPreferredSize(new Dimension(100,20));
		toppanel.add(l);

		l = new Label("gamepad");
		l.setAlignment(Label.CENTER);
		l.setBackground(guiSettings.layer);
		l.setPreferredSize(new Dimension(100,20));
		toppanel.add(l);

		l = new Label("midi");
		l.setAlignment(Label.CENTER);
		l.setBackground(guiSettings.layer);
		l.setPreferredSize(new Dimension(100,20));
		toppanel.add(l);




		// Rows wrap by width: 300 plus 3 × 100 plus FlowLayout's default 5-pixel gaps comes to
		// 625, within the 680-pixel panel, but a fifth component would not fit, so each action
		// starts a new row.
		for (int i=0;i<numFields;i++) {

			Label l1 = new Label(actions[i]);

			l1.setPreferredSize(new Dimension(300,20));
			toppanel.add(l1);


			// Columns follow the header order keyboard, gamepad, midi, which differs from the
			// numeric order of the source constants.
			toppanel.add(new win_inputmapperItem("keyboard",IM_KEYBOARD));
			toppanel.add(new win_inputmapperItem("gamepad",IM_GAMEPAD));
			toppanel.add(new win_inputmapperItem("midi",IM_MIDI));
		}





		scr.setViewportView(toppanel);	
		myFrame.add(scr);

		myFrame.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {}

			public void focusLost(FocusEvent e) {
				// Losing focus closes the window, so clicking back into the main window dismisses
				// the mapper.
				log.add("close...");

				myFrame.dispose();
			}});

		// Placed 220 pixels right of and 100 pixels below the parent frame's corner.
		myFrame.setBounds(j.getBounds().x+220, j.getBounds().y+100, this.width,this.height);
		myFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		myFrame.setUndecorated(false);
		myFrame.setVisible(true);		
	}

}
