package gui;

import input.inputHandler;

import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Timer;

/**
 * Clickable label for one input binding. inputIndex stays -1 until a gamepad button has been
 * captured on click.
 */
public class win_inputmapperItem extends Label {
	int inputMethod = -1;
	int inputIndex = -1;
	/** the wait for a pad button; a click on another gamepad cell ends the wait before */
	static Timer padwait = null;

	win_inputmapperItem(String s, int whichInput) {
		super(".");
		inputMethod = whichInput;
		setAlignment(CENTER);
		this.setBackground(guiSettings.layer);
		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setBackground(guiSettings.layertitle);
				if (inputMethod==2) {
					// Cleared first so the wait below takes a new press instead of the last button
					// seen. The pads are polled every 20 ms, and the event thread stays free between.
					inputHandler.lastGamePadButton=-1;
					inputIndex=-1;
					if (padwait!=null) padwait.stop();
					padwait = new Timer(20, new ActionListener() {
						public void actionPerformed(ActionEvent a) {
							inputHandler.poll();
							if (inputHandler.lastGamePadButton==-1) return;
							((Timer)a.getSource()).stop();
							inputIndex = inputHandler.lastGamePadButton;
							setText(inputHandler.lastGamePadButtonName);
						}
					});
					padwait.start();
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				setBackground(guiSettings.layertitle2);
				setForeground(guiSettings.white);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBackground(guiSettings.layer);
				setForeground(guiSettings.black);
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

		});
		this.setPreferredSize(new Dimension(100,20));

	}

}
