import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program's real windows from the tests, on the event thread. */
final class Gui {
    private Gui() {
    }

    static GUI_DesktopView desktop;

    /**
     * Runs work on the event thread and waits for it. An exception from work comes back to the
     * caller wrapped in RuntimeException. This must not be called from the event thread itself,
     * where invokeAndWait throws an Error.
     */
    static <T> T onEdt(Callable<T> work) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(work.call());
                } catch (Exception e) {
                    error.set(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The work's own exception is kept apart from invokeAndWait's, so it is rethrown once, as
        // the cause.
        if (error.get() != null) throw new RuntimeException(error.get());
        return result.get();
    }

    static void run(Runnable work) {
        onEdt(() -> {
            work.run();
            return null;
        });
    }

    /** Opens a new desktop, closing the one before. */
    static GUI_DesktopView openDesktop() {
        // The old desktop is disposed first, so the frames and dialogs searched later come from
        // the new one.
        if (desktop != null) run(desktop::dispose);
        desktop = onEdt(GUI_DesktopView::new);
        return desktop;
    }

    /** Opens the desktop's menu item with this text and returns the internal frame it adds. */
    @SuppressWarnings("unchecked")
    static <T extends JInternalFrame> T menu(String item) {
        openDesktop();
        // A fresh desktop first, so frame() cannot return a window left from an earlier step.
        run(item(item)::doClick);
        return (T) frame(JInternalFrame.class);
    }

    /** The desktop's menu item with this text. */
    static JMenuItem item(String text) {
        // Each menu's items are searched through its popup menu. Null when no item has this text.
        for (Component menu : desktop.getJMenuBar().getComponents())
            if (menu instanceof javax.swing.JMenu) {
                JMenuItem item = find(((javax.swing.JMenu) menu).getPopupMenu(), JMenuItem.class, text);
                if (item != null) return item;
            }
        return null;
    }

    /** Waits for the newest open internal frame of this class on the desktop. */
    static <T extends JInternalFrame> T frame(Class<T> type) {
        // Polls 300 times at 100 ms, about 30 s, because the click only queues the work that adds
        // the frame.
        for (int i = 0; i < 300; i++) {
            T found = onEdt(() -> {
                // Reads the desktop pane through the static GUI_DesktopView.desktop. Closed frames
                // are skipped, so a window closed earlier cannot match.
                for (JInternalFrame f : GUI_DesktopView.desktop.getAllFrames())
                    if (type.isInstance(f) && !f.isClosed()) return type.cast(f);
                return null;
            });
            if (found != null) return found;
            pause(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /** A field of a window, private ones included. */
    @SuppressWarnings("unchecked")
    static <T> T campo(Object janela, String nome) {
        try {
            // getDeclaredField sees only fields declared in the object's own class, not inherited
            // ones. Any other name fails as an AssertionError.
            java.lang.reflect.Field f = janela.getClass().getDeclaredField(nome);
            f.setAccessible(true);
            return (T) f.get(janela);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(JTextComponent field, String text) {
        run(() -> field.setText(text));
    }

    /** Clicks a button; a message dialog that it opens fails the test, with its message. */
    static void click(AbstractButton button) {
        // The click is queued and not waited on, because a modal dialog would hold doClick.
        // Meanwhile the test thread checks every 100 ms for a showing JOptionPane.
        java.util.concurrent.CountDownLatch feito = new java.util.concurrent.CountDownLatch(1);
        AtomicReference<RuntimeException> erro = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } catch (RuntimeException e) {
                erro.set(e);
            } finally {
                feito.countDown();
            }
        });
        try {
            while (!feito.await(100, java.util.concurrent.TimeUnit.MILLISECONDS))
                if (onEdt(() -> dialogShowing(JOptionPane.class)) != null)
                    throw new AssertionError("unexpected dialog: " + closeMessage());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // A runtime exception from the click is rethrown on the test thread.
        if (erro.get() != null) throw erro.get();
    }

    /** Clicks a button that opens a message dialog; closes it and returns its message. */
    static String clickForMessage(AbstractButton button) {
        // Queued, so the modal dialog the click opens does not block the test thread. closeMessage
        // then waits for it.
        SwingUtilities.invokeLater(button::doClick);
        return closeMessage();
    }

    /** Waits for a message dialog, closes it and returns its message. */
    static String closeMessage() {
        JDialog dialog = waitDialog(JOptionPane.class);
        String message = onEdt(() -> {
            JOptionPane pane = find(dialog, JOptionPane.class, null);
            // The message may be any object, so String.valueOf turns it into text.
            return String.valueOf(pane.getMessage());
        });
        run(dialog::dispose);
        // The empty task waits until the event thread has handled what was queued before it,
        // including the rest of the click after the dialog closed.
        run(() -> { });
        return message;
    }

    /** Enters each "task entrance release" slot in the quiz, then returns what it says of them. */
    static String quiz(GUI_ModoTeste quiz, String... slots) {
        for (int i = 0; i < slots.length; i++) {
            // Slots read "task entrance release". The load typed is release minus entrance, so "T2
            // 1 3" gives 2.0.
            String[] v = slots[i].split(" ");
            run(() -> quiz.tarefaComboBox.setSelectedItem(v[0]));
            type(quiz.entradaTextField, v[1]);
            type(quiz.saidaTextField, v[2]);
            type(quiz.cargaTextField, String.valueOf(Float.parseFloat(v[2]) - Float.parseFloat(v[1])));
            // Every slot but the last uses click, which fails on any dialog. The last click is
            // expected to open two messages in turn, returned joined by a newline.
            if (i < slots.length - 1) click(quiz.proximaButton);
        }
        return clickForMessage(quiz.proximaButton) + "\n" + closeMessage();
    }

    /** Clicks a button that asks through input dialogs, and gives each answer in turn; null cancels. */
    static void clickAndAnswer(AbstractButton button, String... answers) {
        SwingUtilities.invokeLater(button::doClick);
        for (String answer : answers) {
            JDialog dialog = waitDialog(JOptionPane.class);
            run(() -> {
                find(dialog, javax.swing.JTextField.class, null).setText(answer);
                // A null answer presses Cancel instead of OK.
                find(dialog, javax.swing.JButton.class, answer == null ? "Cancel" : "OK").doClick();
            });
            // Waits up to 100 × 20 ms = 2 s for this dialog to go, so the next answer does not
            // find the same dialog again.
            for (int i = 0; i < 100 && onEdt(dialog::isShowing); i++) pause(20);
        }
    }

    /** Clicks a button that opens a file chooser, and chooses this file in it. */
    static void clickAndChoose(AbstractButton button, File file) {
        SwingUtilities.invokeLater(button::doClick);
        JDialog dialog = waitDialog(JFileChooser.class);
        run(() -> {
            JFileChooser chooser = find(dialog, JFileChooser.class, null);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        while (onEdt(dialog::isShowing)) pause(20);
        // Lets the event thread finish what the chooser's approval queued before the test reads
        // the window.
        run(() -> { });
    }

    private static JDialog dialogShowing(Class<? extends Component> content) {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && find((Container) w, content, null) != null)
                return (JDialog) w;
        return null;
    }

    private static JDialog waitDialog(Class<? extends Component> content) {
        for (int i = 0; i < 300; i++) {
            JDialog found = onEdt(() -> dialogShowing(content));
            if (found != null) return found;
            pause(100);
        }
        throw new AssertionError("no dialog with " + content.getSimpleName());
    }

    /** The first component of this class below root, with this text when text is not null. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        // Breadth-first, so the match nearest to root is returned.
        List<Component> queue = new ArrayList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            Component c = queue.remove(0);
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) return type.cast(c);
            if (c instanceof Container) for (Component child : ((Container) c).getComponents()) queue.add(child);
        }
        return null;
    }

    private static String textOf(Component c) {
        // Only buttons have a text here, trimmed so padded labels still match. Other components
        // match only when text is null.
        if (c instanceof AbstractButton) return ((AbstractButton) c).getText().trim();
        return null;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the pause just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
