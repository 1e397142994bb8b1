import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts MainCl in MicroEmulator, headless in the test JVM, and drives it as the phone does:
 * keys and commands go through the emulator's display.
 */
final class Phone {

	static ReaderCanvas start(String... arguments) throws Exception {
		String[] args = new String[arguments.length + 3];
		args[0] = "--appclassloader";
		args[1] = "system";
		System.arraycopy(arguments, 0, args, 2, arguments.length);
		args[args.length - 1] = "MainCl";
		org.microemu.app.Headless.main(args);
		return Config.canvas();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// Waits until the display has handled every event sent before
	static void sync() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	static void key(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		sync();
	}

	static Command command(int stringIndex) {
		String label = Config.interfaceFont().localize(Config.string(stringIndex));
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		return null;
	}

	// Moves the highlight to the word at that index
	static void highlight(int index) throws Exception {
		while (Config.canvas().current < index) {
			key(-4);
		}
		while (Config.canvas().current > index) {
			key(-3);
		}
	}

	// Looks the word at that index up through the Dict command and returns the result
	static String lookUp(int index) throws Exception {
		highlight(index);
		fire(0);
		return result();
	}

	// Chooses the command labelled with that string, as its soft key does
	static void fire(int stringIndex) throws Exception {
		display().commandAction(command(stringIndex), Config.canvas());
		sync();
	}

	static void waitUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		if (!condition.getAsBoolean()) {
			fail("timed out");
		}
	}

	// Waits for the result of a lookup and returns the rows of the list
	static String result() throws Exception {
		waitUntil(() -> !Config.canvas().busy.enabled);
		Field model = ListView.class.getDeclaredField("model");
		model.setAccessible(true);
		WordList words = (WordList) model.get(Config.canvas().list);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < words.size(); i++) {
			rows.append(i == 0 ? "" : ";").append(Config.interfaceFont().localize(words.getWord(i)));
		}
		return rows.toString();
	}
}
