/*
 * Entry MIDlet: the first startApp creates the ReaderCanvas, shows it and registers this class as
 * its command listener. When Config.mode() is negative, menus run on soft-key commands: a reading
 * pair (lookup, menu) and a menu pair (select, cancel) are swapped on the canvas by showMenu and
 * hideMenu. Select and cancel reach the menu as key codes -255 and -254, each followed by apply. A
 * static reference lets die end the MIDlet from anywhere.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet class.
 * Creates the reader canvas and manages its menu commands.
 */
public class MainCl extends MIDlet implements CommandListener {

    /* ---------- Fields ---------- */

    private ReaderCanvas canvas = null;
    private Display display = null;
    private static MIDlet midlet = null;

    private Command dictCommand = null;
    private Command menuCommand = null;
    private Command selectCommand = null;
    private Command cancelCommand = null;


    /* ---------- MIDlet lifecycle ---------- */

    @Override
    public void startApp() {
        // startApp may run again after a pause; returning keeps the canvas and commands from the
        // first start.
        if (display != null) {
            return;
        }

        display = Display.getDisplay(this);
        canvas = new ReaderCanvas(false, this);

        canvas.serviceRepaints();
        canvas.reset();

        canvas.setCommandListener(this);
        display.setCurrent(canvas);

        // die depends on this static, which is set only here.
        midlet = this;

        // A negative mode means menus are driven by commands
        if (Config.mode() < 0) {
            // The commands stay null until initCommands runs, so it must precede adding them.
            initCommands();
            addDictContextMenu(canvas);
        }
    }

    @Override
    public void pauseApp() {
        // No special behavior required
    }

    @Override
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }


    /* ---------- Context menu handling ---------- */

    public void addDictContextMenu(Canvas c) {
        c.addCommand(dictCommand);
        c.addCommand(menuCommand);
    }

    public void addMenuContextMenu(Canvas c) {
        c.addCommand(selectCommand);
        c.addCommand(cancelCommand);
    }

    public void removeDictContextMenu(Canvas c) {
        c.removeCommand(dictCommand);
        c.removeCommand(menuCommand);
    }

    public void removeMenuContextMenu(Canvas c) {
        c.removeCommand(selectCommand);
        c.removeCommand(cancelCommand);
    }


    /* ---------- Command handling ---------- */

    @Override
    public void commandAction(Command command, Displayable display) {

        // The commands are distinct objects, so at most one of these branches runs for a given
        // command.
        if (command == dictCommand) {
            canvas.lookup();
        }

        if (command == menuCommand) {
            showMenu();
        }

        if (command == selectCommand) {
            canvas.menu.handleKey(-255);
            canvas.menu.apply();
        }

        if (command == cancelCommand) {
            canvas.menu.handleKey(-254);
            canvas.menu.apply();
        }
    }


    /* ---------- Application control ---------- */

    public static void die() {
        // Works only after startApp has set the static reference.
        midlet.notifyDestroyed();
    }

    public void showMenu() {

        // Switch context menu if necessary
        if (Config.mode() < 0) {
            removeDictContextMenu(canvas);
            addMenuContextMenu(canvas);
        }

        canvas.openMenu();
    }

    public void hideMenu() {

        // Switch context menu back
        if (Config.mode() < 0) {
            removeMenuContextMenu(canvas);
            addDictContextMenu(canvas);
        }

        canvas.closeMenu();
    }


    /* ---------- Command initialization ---------- */

    public void initCommands() {

        // Labels are taken from strings 0, 1, 3 and 4 of the current language, so calling this
        // again picks up a new language.
        dictCommand = new Command(Config.interfaceFont().localize(Config.string(0)), Command.OK, 1);
        menuCommand = new Command(Config.interfaceFont().localize(Config.string(1)), Command.STOP, 1);

        selectCommand = new Command(Config.interfaceFont().localize(Config.string(3)), Command.OK, 1);
        cancelCommand = new Command(Config.interfaceFont().localize(Config.string(4)), Command.BACK, 1);
    }

    public void changeLanguage() {

    	// The menu pair, which is on the canvas while the menu is open, is removed, rebuilt with
    	// labels in the new language and added back; showMenu has already removed the old reading
    	// pair, so hideMenu adds the relabelled one.
    	if (Config.mode() < 0) {
            removeMenuContextMenu(canvas);
            initCommands();
            addMenuContextMenu(canvas);
        }
    }
}
