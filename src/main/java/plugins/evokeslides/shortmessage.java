package plugins.evokeslides;

// SKELETON: compile-only, to be written for real.
public class shortmessage {
	text mytext;
}
