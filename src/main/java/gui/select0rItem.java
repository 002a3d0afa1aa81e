package gui;

/** one row of a select0r */
public class select0rItem {
	String title;
	String infotitle;
	String type;

	select0rItem(String title, String infotitle, String type) {
		this.title = title;
		this.infotitle = infotitle;
		this.type = type;
	}
}
