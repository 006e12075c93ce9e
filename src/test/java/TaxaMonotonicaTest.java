import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TaxaMonotonicaTest {

    static GUI_EntradaTarefasTaxaMonotonica abrir(String... tarefas) {
        GUI_EntradaTarefasTaxaMonotonica gui = Gui.menu("Rate Monotonic");
        for (String tarefa : tarefas) {
            String[] v = tarefa.split(" ");
            Gui.type(gui.nomeField, v[0]);
            Gui.type(gui.cargaField, v[1]);
            Gui.type(gui.periodoField, v[2]);
            Gui.type(gui.chegadaField, v[3]);
            Gui.click(gui.inserirButton);
        }
        return gui;
    }

    @Test
    void statisticsShowTheCounts() {
        GUI_EntradaTarefasTaxaMonotonica gui = abrir("T1 1 4 0", "T2 2 6 0");
        Gui.click(gui.analisarFinalRadioButton);
        Gui.click(gui.concluirAbrirButton);
        String texto = Gui.frame(GUI_EstatisticasMono.class).saidaTextArea.getText();
        assertTrue(texto.contains("Task T1:\n   Occurrences: 4\n   Deadline misses: 0\n"), texto);
        assertTrue(texto.contains("Task T2:\n   Occurrences: 3\n   Deadline misses: 0\n"), texto);
    }
}
