import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MultiprocessadoresTest {

    /** Configures two processors and a window of 2, then inserts "processor name load deadline resources..." tasks. */
    static GUI_EntradaTarefasMiope abrirMiope(String... tarefas) {
        GUI_EntradaTarefasMiope gui = Gui.menu("Miopic");
        Gui.clickAndAnswer(gui.inserirConfigurarButton, "2", "P1", "P2", "2");
        for (String tarefa : tarefas) {
            String[] v = tarefa.split(" ", 5);
            Gui.run(() -> gui.processadoresCombo.setSelectedItem(v[0]));
            Gui.type(gui.nomeField, v[1]);
            Gui.type(gui.cargaField, v[2]);
            Gui.type(gui.deadlineField, v[3]);
            Gui.type(gui.recursosField, v.length > 4 ? v[4] : "");
            Gui.click(gui.inserirConfigurarButton);
        }
        return gui;
    }

    @Test
    void miopicTerminationAnalysisListsEachProcessor() {
        GUI_EntradaTarefasMiope gui = abrirMiope("P1 A1 2 10 A", "P2 A2 3 12 B");
        Gui.click(gui.analisarFinalRadioButton);
        Gui.click(gui.concluirAbrirButton);
        String texto = Gui.frame(GUI_EstatisticasMulti.class).saidaTextArea.getText();
        assertTrue(texto.contains("Processor P1, Resources: A \n"), texto);
        assertTrue(texto.contains("Processor P2, Resources: B \n"), texto);
        assertTrue(texto.contains("Task A1:") && texto.contains("Task A2:"), texto);
    }
}
