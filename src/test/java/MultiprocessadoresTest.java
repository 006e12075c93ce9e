/*
 * Drives the Miopic, Bidding and Focussed Addressing Bidding windows end to end through the Gui
 * helper. Each test configures processors through input dialogs or loads a stored file, enters
 * tasks, finishes in one mode, and then checks the statistics window, the chart, or the ALG_Miope
 * object read by reflection. The three input windows use the same field names, so the helpers here
 * serve all of them, and each parameterized test runs once per algorithm. Several tests write
 * files to the working directory and reload the INPUT file that a finished run writes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class MultiprocessadoresTest {

    /**
     * Menu text of the focused variant, used in the value sources and to exempt it from the
     * Bidding-only checks.
     */
    static final String FOCADO = "Focussed Addressing Bidding";

    /** Two processors, a window of 2; P1 holds resources A and B, P2 holds C. */
    static final String ARQUIVO = "2\nP1\nP2\n2\n"
            + "Processor = P1, Name = A1, Load = 3.0, Deadline = 5.0, Resources = A B\n"
            + "Processor = P1, Name = A2, Load = 2.0, Deadline = 6.0, Resources = \n"
            + "Processor = P2, Name = A3, Load = 4.0, Deadline = 6.0, Resources = C\n"
            + "Processor = P2, Name = A4, Load = 2.0, Deadline = 5.0, Resources = \n";

    /** A field of the input window, which the three windows name alike. */
    static <T> T campo(Object janela, String nome) {
        return Gui.campo(janela, nome);
    }

    static ALG_Miope alg(JInternalFrame janela) {
        // All three windows keep their algorithm in a field named miopeAlg, so one ALG_Miope
        // accessor serves them.
        return campo(janela, "miopeAlg");
    }

    static JInternalFrame configurar(String algoritmo) {
        JInternalFrame janela = Gui.menu(algoritmo);
        // Answers the configure dialogs in order: 2 processors, names P1 and P2, then a window of
        // 2. After this, the same button reads Insert.
        Gui.clickAndAnswer(campo(janela, "inserirConfigurarButton"), "2", "P1", "P2", "2");
        return janela;
    }

    /** Inserts "processor name load deadline resources..." with the Insert button. */
    static void inserir(JInternalFrame janela, String tarefa) {
        // The limit of 5 keeps everything after the deadline as one resources string, so "P1 A1 2
        // 10 a b" gives "a b". With only four words, the resources field is cleared.
        String[] v = tarefa.split(" ", 5);
        Gui.run(() -> ((JComboBox<?>) campo(janela, "processadoresCombo")).setSelectedItem(v[0]));
        Gui.type(campo(janela, "nomeField"), v[1]);
        Gui.type(campo(janela, "cargaField"), v[2]);
        Gui.type(campo(janela, "deadlineField"), v[3]);
        Gui.type(campo(janela, "recursosField"), v.length > 4 ? v[4] : "");
        // Gui.click fails the test if a message dialog appears, so every task given here must be
        // accepted.
        Gui.click(campo(janela, "inserirConfigurarButton"));
    }

    static JInternalFrame abrirArquivo(String algoritmo) throws IOException {
        File arquivo = new File("multi-tarefas.txt");
        // The file is rewritten on each call, so every test starts from the same four tasks,
        // whatever earlier runs left.
        Files.writeString(arquivo.toPath(), ARQUIVO);
        JInternalFrame janela = Gui.menu(algoritmo);
        Gui.clickAndChoose(campo(janela, "concluirAbrirButton"), arquivo);
        return janela;
    }

    /** Chooses the mode and finishes; for Focussed, each processor focuses on the other first. */
    static void concluir(JInternalFrame janela, String modo) {
        // modo names a radio button field of the window, such as analisarFinalRadioButton or
        // plotarRadioButton.
        Gui.click(campo(janela, modo));
        Gui.click(campo(janela, "concluirAbrirButton"));
        // Only the focused variant opens a focus list window, and it must be filled before the run
        // goes on.
        if (janela instanceof GUI_EntradaTarefasLeilaoFocado) {
            GUI_ListaDeFoco foco = Gui.frame(GUI_ListaDeFoco.class);
            for (int i = 0; i < 2; i++) {
                // Copies the loop counter into an effectively final local so the lambda can
                // capture it.
                int atual = i;
                Gui.run(() -> {
                    foco.processadorAtualList.setSelectedIndex(atual);
                    // 1 - atual picks the other of the two processors: processor 0 focuses on 1,
                    // and 1 on 0.
                    foco.processadoresFocoList.setSelectedIndex(1 - atual);
                });
                Gui.click(foco.inserirButton);
            }
            Gui.click(foco.concluirButton);
        }
    }

    static List<String> tarefas(JInternalFrame janela) {
        // Keeps only the task lines of the log and sorts them as whole strings, so comparisons
        // ignore insertion order.
        return ((JTextArea) campo(janela, "textArea")).getText().lines().filter(l -> l.startsWith("(Proc=")).sorted()
                .collect(Collectors.toList());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void configureRefusesAWindowOfOneAndACancelledNameAndAFileReplacesTheProcessors(String algoritmo) throws IOException {
        JInternalFrame janela = Gui.menu(algoritmo);
        AbstractButton configurar = campo(janela, "inserirConfigurarButton");
        // A window of 1 is refused: the message is closed and no processor is added.
        Gui.clickAndAnswer(configurar, "2", "P1", "P2", "1");
        assertTrue(Gui.closeMessage().startsWith("Incorrect values, try again"));
        assertEquals(0, ((JComboBox<?>) campo(janela, "processadoresCombo")).getItemCount());
        // A null answer cancels the third dialog. The combo must stay empty, so a partial
        // configuration leaves nothing behind.
        Gui.clickAndAnswer(configurar, "2", "P1", null);
        assertTrue(Gui.closeMessage().startsWith("Incorrect values, try again"));
        assertEquals(0, ((JComboBox<?>) campo(janela, "processadoresCombo")).getItemCount());
        Gui.clickAndAnswer(configurar, "2", "P1", "P2", "2");
        assertEquals(2, ((JComboBox<?>) campo(janela, "processadoresCombo")).getItemCount());
        assertEquals("Insert", configurar.getText().trim());
        File arquivo = new File("multi-tarefas.txt");
        Files.writeString(arquivo.toPath(), ARQUIVO);
        // After a manual configuration, loading the file still leaves two processors, not four.
        Gui.clickAndChoose(campo(janela, "concluirAbrirButton"), arquivo);
        assertEquals(2, ((JComboBox<?>) campo(janela, "processadoresCombo")).getItemCount());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void tasksAreEnteredWithInsertOrEnter(String algoritmo) {
        JInternalFrame janela = configurar(algoritmo);
        inserir(janela, "P1 A1 2 10 a b");
        JTextField recursos = campo(janela, "recursosField");
        Gui.run(() -> ((JComboBox<?>) campo(janela, "processadoresCombo")).setSelectedItem("P2"));
        Gui.type(campo(janela, "nomeField"), "A2");
        Gui.type(campo(janela, "cargaField"), "3");
        Gui.type(campo(janela, "deadlineField"), "12");
        Gui.type(recursos, "C");
        // Dispatches an Enter key press straight to the resources field; it must insert the task
        // just as the button does.
        Gui.run(() -> recursos.dispatchEvent(new KeyEvent(recursos, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        // The typed resources "a b" come back upper-cased, each one followed by a space.
        assertEquals(List.of("(Proc=P1, Name=A1, L=2.0, D=10.0, Res=A B )", "(Proc=P2, Name=A2, L=3.0, D=12.0, Res=C )"),
                tarefas(janela));
        // resources typed with a refused entry are not kept for the next one
        Gui.type(campo(janela, "nomeField"), "A3");
        // The negative load makes the window refuse this entry.
        Gui.type(campo(janela, "cargaField"), "-1");
        Gui.type(campo(janela, "deadlineField"), "12");
        Gui.type(recursos, "D");
        assertTrue(Gui.clickForMessage(campo(janela, "inserirConfigurarButton")).startsWith("Incorrect values"));
        // With four words, inserir clears the resources field. The line must then show no
        // resources, not the D typed for the refused entry.
        inserir(janela, "P2 A3 1 12");
        assertTrue(tarefas(janela).contains("(Proc=P2, Name=A3, L=1.0, D=12.0, Res=)"), tarefas(janela).toString());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    @Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void aProcessorWithoutTasksEndsAndLoadsBelowOneAreDrawn(String algoritmo) {
        // Only P1 gets a task, so P2 has none and must still log its end of scheduling.
        JInternalFrame janela = configurar(algoritmo);
        inserir(janela, "P1 A1 0.5 10");
        concluir(janela, "analisarFinalRadioButton");
        // The statistics window appearing is taken as the sign that the run is over, before the
        // algorithm's state is read.
        Gui.frame(GUI_EstatisticasMulti.class);
        String log = alg(janela).saidaDoEscalonamentoCompleta;
        assertTrue(log.contains("End of scheduling for processor P2\n"), log);
        // No processor may have occurrences left in its list when the run ends.
        for (Processador proc : alg(janela).getProcessadoresList())
            assertEquals(List.of(), proc.getTarefasOcorrenciasList(), log);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void aStoredFileLoadsAndTheInputFileWrittenOnFinishReloads(String algoritmo) throws IOException {
        JInternalFrame janela = abrirArquivo(algoritmo);
        List<String> esperado = tarefas(janela);
        // The four task lines of ARQUIVO.
        assertEquals(4, esperado.size());
        concluir(janela, "analisarFinalRadioButton");
        Gui.frame(GUI_EstatisticasMulti.class);
        // Finishing writes the input under the algorithm name plus the run's date string plus "
        // INPUT.txt". Reloading that file must give the same sorted task lines.
        File entrada = new File(algoritmo + alg(janela).getDataString() + " INPUT.txt");
        JInternalFrame outra = Gui.menu(algoritmo);
        Gui.clickAndChoose(campo(outra, "concluirAbrirButton"), entrada);
        assertEquals(esperado, tarefas(outra));
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void withLoadVariationTheLoadsVary(String algoritmo) throws IOException {
        JInternalFrame janela = abrirArquivo(algoritmo);
        // Turns load variation on before finishing.
        Gui.click(campo(janela, "comVariacaoBox"));
        concluir(janela, "analisarFinalRadioButton");
        Gui.frame(GUI_EstatisticasMulti.class);
        // The file's loads are all whole numbers, so a fractional execution span, end minus start,
        // is taken as evidence that the loads were varied.
        int inteiras = 0, execucoes = 0;
        for (Processador proc : alg(janela).getProcessadoresList())
            for (Tarefa t : proc.getTarefasListTarefa())
                for (int i = 0; i < t.getTemposTerminoDeExecucaoList().size(); i++) {
                    float duracao = t.getTemposTerminoDeExecucaoList().get(i) - t.getTemposInicioDeExecucaoList().get(i);
                    execucoes++;
                    if (duracao == Math.round(duracao)) inteiras++;
                }
        assertTrue(execucoes > 0 && inteiras < execucoes, inteiras + " of " + execucoes);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void graphPlottingShowsTheChartAndSavesIt(String algoritmo) throws IOException {
        JInternalFrame janela = abrirArquivo(algoritmo);
        concluir(janela, "plotarRadioButton");
        GUI_GraficoMulti grafico = Gui.frame(GUI_GraficoMulti.class);
        // One combo entry per processor.
        assertEquals(2, grafico.processadorCombo.getItemCount());
        Gui.click(grafico.maisZoomButton);
        Gui.click(grafico.menosZoomButton);
        Gui.click(grafico.reguaBox);
        String data = alg(janela).getDataString();
        // The image name joins the algorithm, the date string and the processor P1.
        assertEquals("Image saved as " + algoritmo + data + " P1.png with success", Gui.clickForMessage(grafico.salvarButton));
        assertTrue(new File(algoritmo + data + " P1.png").isFile());
        // The schedule is also written as a .txt with the same prefix, without the processor name.
        assertTrue(new File(algoritmo + data + ".txt").isFile());
        Gui.click(grafico.estatsButton);
        Gui.frame(GUI_EstatisticasMulti.class);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Miopic", "Bidding", FOCADO})
    void pointToPointAnalysisShowsTheStatistics(String algoritmo) throws IOException {
        JInternalFrame janela = abrirArquivo(algoritmo);
        concluir(janela, "analisarPontualRadioButton");
        String texto = Gui.frame(GUI_EstatisticasMulti.class).saidaTextArea.getText();
        // P1's resources are listed with a space after each, as in the task lines.
        assertTrue(texto.contains("Processor P1, Resources: A B \n") && texto.contains("All processors:"), texto);
    }

    @Test
    void theFocusListRefusesTheProcessorItself() throws IOException {
        JInternalFrame janela = abrirArquivo(FOCADO);
        // Clicked directly instead of through concluir, so the focus list can be filled by hand
        // here.
        Gui.click(campo(janela, "concluirAbrirButton"));
        GUI_ListaDeFoco foco = Gui.frame(GUI_ListaDeFoco.class);
        Gui.run(() -> {
            foco.processadorAtualList.setSelectedIndex(0);
            // P1 is given both processors, itself included, as its focus list.
            foco.processadoresFocoList.setSelectedIndices(new int[] {0, 1});
        });
        assertEquals("Processor P1 cannot participate in its own focus list: will be skipped.", Gui.clickForMessage(foco.inserirButton));
        // Only P2 is kept in P1's list.
        assertEquals("List for processor P1:\n P2\n", foco.textArea.getText());
    }

    @Test
    void miopicBacktrackingKeepsTheFirstOrderThatMeetsTheDeadlines() {
        boolean achou = false;
        // A run does not always need backtracking, so up to 40 runs are tried. The test fails only
        // if none of them backtracks.
        for (int vez = 0; vez < 40 && !achou; vez++) {
            JInternalFrame janela = configurar("Miopic");
            // A1 and A2 both have load 5 on P1, but A2's deadline of 10 is far tighter than A1's
            // 100.
            inserir(janela, "P1 A1 5 100");
            inserir(janela, "P1 A2 5 10");
            inserir(janela, "P2 A3 1 10");
            concluir(janela, "analisarFinalRadioButton");
            Gui.frame(GUI_EstatisticasMulti.class);
            String log = alg(janela).saidaDoEscalonamentoCompleta;
            int i = log.indexOf(" >> Backtracking found a solution:\n");
            if (i >= 0) {
                achou = true;
                // Index 1 of the split is the first line after the marker, which must name A2.
                String solucao = log.substring(i).split("\n")[1];
                assertTrue(solucao.contains("Name = A2"), log.substring(i));
            }
        }
        assertTrue(achou, "no run needed backtracking");
    }

    @Test
    void miopicCountsTheTasksItExecutes() throws IOException {
        JInternalFrame janela = abrirArquivo("Miopic");
        concluir(janela, "analisarFinalRadioButton");
        String texto = Gui.frame(GUI_EstatisticasMulti.class).saidaTextArea.getText();
        for (Processador proc : alg(janela).getProcessadoresList()) {
            int ocorrencias = 0;
            // The occurrences of a processor's tasks must add up to its executed-task counter.
            for (Tarefa t : proc.getTarefasListTarefa()) ocorrencias += t.getNumeroDeOcorrencias();
            assertTrue(ocorrencias > 0);
            assertEquals(ocorrencias, proc.getTarefaEfetivamenteExecutada());
        }
        // No processor line may show zero executed tasks.
        assertFalse(texto.contains("Tasks executed: 0\n"), texto);
    }

    @ParameterizedTest
    @ValueSource(strings = {"Bidding", FOCADO})
    void biddingRunsEveryOccurrenceWhereItsResourcesAreAndEndsEachProcessorOnce(String algoritmo) throws IOException {
        boolean semRecursos = false;
        float folga = 0;
        // Results are collected over 20 runs. The last two asserts need only one run to refuse a
        // migration and some idle time in total.
        for (int vez = 0; vez < 20; vez++) {
            JInternalFrame janela = abrirArquivo(algoritmo);
            List<String> entradas = tarefas(janela);
            concluir(janela, "analisarFinalRadioButton");
            Gui.frame(GUI_EstatisticasMulti.class);
            ALG_Miope alg = alg(janela);
            for (Processador proc : alg.getProcessadoresList()) {
                assertEquals(List.of(), proc.getTarefasOcorrenciasList(), alg.saidaDoEscalonamentoCompleta);
                String fim = "End of scheduling for processor " + proc.getNome() + "\n";
                // With limit -1, split keeps trailing empty pieces, so the piece count minus one
                // is the exact number of end lines; it must be 1.
                assertEquals(1, alg.saidaDoEscalonamentoCompleta.split(fim, -1).length - 1, alg.saidaDoEscalonamentoCompleta);
                folga += proc.getTempoDeFolga();
            }
            if (algoritmo.equals("Bidding")) {
                // A3 needs C, held only by P2, and A1 needs A and B, held only by P1, so under
                // Bidding neither may end up on the other processor.
                assertFalse(alg.getProcessadoresList().get(0).containsTarefa("A3"));
                assertFalse(alg.getProcessadoresList().get(1).containsTarefa("A1"));
                // Becomes true once any run logs a migration refused for lack of resources.
                semRecursos |= alg.saidaDoEscalonamentoCompleta.contains("there is no  processor with required resources");
            }
            JInternalFrame outra = Gui.menu(algoritmo);
            Gui.clickAndChoose(campo(outra, "concluirAbrirButton"), new File(algoritmo + alg.getDataString() + " INPUT.txt"));
            assertEquals(entradas, tarefas(outra));
        }
        // The focused variant is exempt from the refused-migration check.
        assertTrue(semRecursos || algoritmo.equals(FOCADO), "no migration was refused for lack of resources");
        // The idle time summed over all runs and processors must be positive.
        assertTrue(folga > 0, "no processor had idle time to bid");
    }
}
