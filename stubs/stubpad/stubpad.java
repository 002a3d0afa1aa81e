package stubpad;

// Stand-in for a gamepad: a JInput controller environment, plugged in with
// -Djinput.plugins=stubpad.stubpad, holding one pad with the buttons A B X Y L R Select Start.
// A button is pressed from outside by writing its name or number (0..7) into the file named by
// -Dstubpad.file (e.g. echo B > /tmp/pad): the pad's next poll reads and removes the file and
// reports the button pressed, the poll after that reports it released.

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedList;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

public class stubpad extends ControllerEnvironment {
	static final String[] names = { "A", "B", "X", "Y", "L", "R", "Select", "Start" };
	static final Component.Identifier.Button[] ids = { Component.Identifier.Button.A, Component.Identifier.Button.B,
			Component.Identifier.Button.X, Component.Identifier.Button.Y, Component.Identifier.Button.LEFT_THUMB,
			Component.Identifier.Button.RIGHT_THUMB, Component.Identifier.Button.SELECT, Component.Identifier.Button.MODE };
	Controller[] pads = { new pad(buttons()) };

	public Controller[] getControllers() {
		return pads;
	}

	public boolean isSupported() {
		return true;
	}

	static button[] buttons() {
		button[] b = new button[names.length];
		for (int i = 0; i < b.length; i++)
			b[i] = new button(names[i], ids[i]);
		return b;
	}

	static class pad extends AbstractController {
		button[] buttons;
		LinkedList<Event> events = new LinkedList<Event>();

		pad(button[] b) {
			super("stand-in pad", b, new Controller[0], new Rumbler[0]);
			buttons = b;
		}

		public Type getType() {
			return Type.GAMEPAD;
		}

		/** releases what the last poll pressed, then presses the button named in the file */
		protected void pollDevice() throws IOException {
			for (int i = 0; i < buttons.length; i++)
				if (buttons[i].value != 0)
					queue(buttons[i], 0);
			File f = new File(System.getProperty("stubpad.file", "stubpad"));
			if (!f.exists())
				return;
			String s = new String(Files.readAllBytes(f.toPath())).trim();
			// an empty file is still being written
			if (s.length() == 0)
				return;
			f.delete();
			for (int i = 0; i < buttons.length; i++)
				if (names[i].equalsIgnoreCase(s) || s.equals("" + i))
					queue(buttons[i], 1);
		}

		void queue(button b, float v) {
			b.value = v;
			Event e = new Event();
			e.set(b, v, System.nanoTime());
			events.add(e);
		}

		protected boolean getNextDeviceEvent(Event e) {
			if (events.isEmpty())
				return false;
			e.set(events.removeFirst());
			return true;
		}
	}

	static class button extends AbstractComponent {
		float value = 0;

		button(String name, Component.Identifier.Button id) {
			super(name, id);
		}

		public boolean isRelative() {
			return false;
		}

		protected float poll() {
			return value;
		}
	}
}
