/*
 * Checks the desktop's menus through the Gui helper. The Help and About items each pop up a
 * message whose text must begin as expected. Each algorithm item must open its input window,
 * identified by class or, for the two server items, by title. The Partitioning and
 * Modules/Allocation items must be disabled.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DesktopTest {

    @Test
    void helpAndAboutShowTheirTexts() {
        // item() looks up the menu bar of the desktop opened here.
        Gui.openDesktop();
        // clickForMessage closes the dialog before returning, so it does not block the About
        // click.
        String help = Gui.clickForMessage(Gui.item("Help"));
        assertTrue(help.startsWith("To use RTsim you have to:"), help);
        String about = Gui.clickForMessage(Gui.item("About"));
        assertTrue(about.startsWith("RTsim is a simulator of real-time scheduling"), about);
    }

    @Test
    void eachAlgorithmItemOpensItsInputWindow() {
        assertEquals(GUI_EntradaTarefasTaxaMonotonica.class, Gui.menu("Rate Monotonic").getClass());
        // These two items are matched by frame title, not by class.
        assertEquals("Task input - Deferrable Server", Gui.menu("Deferrable Server").getTitle());
        assertEquals("Task input - Sporadic Server", Gui.menu("Sporadic Server").getTitle());
        assertEquals(GUI_EntradaTarefasTrocaPrioridade.class, Gui.menu("Priority Exchange").getClass());
        assertEquals(GUI_EntradaTarefasTopoPrioridade.class, Gui.menu("Priority Ceiling").getClass());
        assertEquals(GUI_EntradaTarefasMiope.class, Gui.menu("Miopic").getClass());
        assertEquals(GUI_EntradaTarefasLeilao.class, Gui.menu("Bidding").getClass());
        assertEquals(GUI_EntradaTarefasLeilaoFocado.class, Gui.menu("Focussed Addressing Bidding").getClass());
        // Gui.menu opens a new desktop on each call, so these lookups use the desktop left by the
        // last call above.
        assertFalse(Gui.item("Partitioning").isEnabled());
        assertFalse(Gui.item("Modules/Allocation").isEnabled());
    }
}
