/*
 * Tests the Priority Ceiling and Priority Exchange windows together, since they share field names
 * and behaviour. abrir types tasks, semaphores and critical sections into a window, and concluir
 * picks a mode and finishes. Results are read from the algorithm object by reflection. execucoes
 * takes the stored schedule as "task start-end" slots, through TaxaMonotonicaTest.escalonamento,
 * and merges them into runs, so expected schedules stay short. The tests cover input checks, file
 * reload, chart saving, the practice and quiz modes, log messages, blocking and inheritance cases,
 * and the ordering of the wait-list sort.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Priority Ceiling and Priority Exchange, whose windows and algorithms run alike. */
class SemaforosTest {

    /**
     * Menu texts, which also prefix the file names a finished run writes.
     */
    static final String TOPO = "Priority Ceiling";
    static final String TROCA = "Priority Exchange";

    /**
     * Opens the window and enters "T name load period priority arrival" tasks, "S name"
     * semaphores and "C task semaphore csLoad csEntrance" critical sections.
     */
    static JInternalFrame abrir(String algoritmo, String... entradas) {
        // Gui.menu opens a new desktop, so each call starts from an empty window.
        JInternalFrame janela = Gui.menu(algoritmo);
        for (String entrada : entradas) {
            // Split on single spaces, so names cannot hold spaces. The first word picks the kind
            // of entry.
            String[] v = entrada.split(" ");
            // Fields are filled in the order name, load, period, priority, arrival.
            if (v[0].equals("T")) {
                Gui.type(Gui.campo(janela, "tfNomeTarefa"), v[1]);
                Gui.type(Gui.campo(janela, "tfCarga"), v[2]);
                Gui.type(Gui.campo(janela, "tfPeriodo"), v[3]);
                Gui.type(Gui.campo(janela, "tfPrioridade"), v[4]);
                Gui.type(Gui.campo(janela, "tfChegada"), v[5]);
                Gui.click(Gui.campo(janela, "btInserirTarefa"));
            } else if (v[0].equals("S")) {
                Gui.type(Gui.campo(janela, "tfNomeSemaforo"), v[1]);
                Gui.click(Gui.campo(janela, "btInserirSemaforo"));
            } else {
                // Task and semaphore are chosen in the combos on the event thread. The section
                // load goes into tfCRC and its entrance into tfIRC.
                Gui.run(() -> {
                    ((JComboBox<?>) Gui.campo(janela, "cbNomeTarefaSemaforo")).setSelectedItem(v[1]);
                    ((JComboBox<?>) Gui.campo(janela, "cbNomeSemaforoUsado")).setSelectedItem(v[2]);
                });
                Gui.type(Gui.campo(janela, "tfCRC"), v[3]);
                Gui.type(Gui.campo(janela, "tfIRC"), v[4]);
                Gui.click(Gui.campo(janela, "btInserirSemaforoNaTarefa"));
            }
        }
        return janela;
    }

    /** The window's algorithm, ALG_TopoPrioridade or ALG_TrocaPrioridade. */
    static Object alg(JInternalFrame janela) {
        // Each window keeps its algorithm in a field of a different name, chosen here by the
        // window's class.
        return Gui.campo(janela, janela instanceof GUI_EntradaTarefasTopoPrioridade ? "topoPrioridadeAlg" : "trocaPrioridadeAlg");
    }

    static String log(JInternalFrame janela) {
        return Gui.campo(alg(janela), "saidaDoEscalonamento");
    }

    static List<String> escalonamento(JInternalFrame janela) {
        // The stored schedule also has a different field name for each algorithm.
        return TaxaMonotonicaTest.escalonamento(Gui.campo(alg(janela), janela instanceof GUI_EntradaTarefasTopoPrioridade
                ? "armazenaEscalonamentoTopoPrioridade" : "armazenaEscalonamentoTrocaPrioridade"));
    }

    /** Chooses the mode and finishes. */
    static void concluir(JInternalFrame janela, String modo) {
        Gui.click(Gui.campo(janela, modo));
        Gui.click(Gui.campo(janela, "btFinalizar"));
    }

    /** The schedule as runs: the slots of one task that follow each other without a gap, joined. */
    static List<String> execucoes(JInternalFrame janela) {
        List<String> retorno = new ArrayList<>();
        String[] anterior = null;
        for (String slot : escalonamento(janela)) {
            // Splitting on space or hyphen gives task, start and end; for example, "T3 3-4" gives
            // T3, 3, 4.
            String[] v = slot.split("[ -]");
            // A slot of the same task that starts where the previous one ended extends it, so "T3
            // 3-4" and "T3 4-6" become "T3 3-6". The start in anterior[1] is kept.
            if (anterior != null && anterior[0].equals(v[0]) && anterior[2].equals(v[1])) {
                anterior[2] = v[2];
                retorno.set(retorno.size() - 1, anterior[0] + " " + anterior[1] + "-" + anterior[2]);
            } else if (!v[1].equals(v[2])) {
                retorno.add(slot);
                anterior = v;
            }
        }
        return retorno;
    }

    /**
     * Two tasks with no critical sections; S1 is declared but used by neither.
     */
    static final String[] DUAS_TAREFAS = {"T T1 1 4 1 0", "T T2 2 6 2 0", "S S1"};

    /**
     * A lower number is a higher priority here. T3 arrives first and holds S1, which T1, arriving
     * at 2, also needs.
     */
    static final String[] HERANCA = {"T T1 3 8 1 2", "T T2 2 12 2 1", "T T3 5 12 3 0", "S S1", "C T1 S1 1 1", "C T3 S1 3 1"};

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void tasksSemaphoresAndSectionsAreEnteredAndAnEmptyLoadIsRefused(String algoritmo) {
        JInternalFrame janela = abrir(algoritmo, "T T1 3 8 1 2", "S S1", "C T1 S1 1 1");
        String texto = ((JTextArea) Gui.campo(janela, "taSaidaTexto")).getText();
        // Load, arrival and period appear as floats and the priority as an integer.
        assertTrue(texto.contains("(T1, L=3.0, Arr=2.0, Pri=1, P=8.0)\nSemaphore added S1\n(CS added to T1, Sem S1, CRC 1.0, IRC 1.0)\n"), texto);
        Gui.type(Gui.campo(janela, "tfNomeTarefa"), "T2");
        Gui.type(Gui.campo(janela, "tfCarga"), "");
        Gui.type(Gui.campo(janela, "tfPeriodo"), "6");
        Gui.type(Gui.campo(janela, "tfPrioridade"), "2");
        Gui.type(Gui.campo(janela, "tfChegada"), "0");
        // An empty load is refused with the null-input message.
        assertEquals("Invalid Null input, try again", Gui.clickForMessage(Gui.campo(janela, "btInserirTarefa")));
        Gui.type(Gui.campo(janela, "tfCarga"), "2");
        Gui.type(Gui.campo(janela, "tfPeriodo"), "6");
        Gui.type(Gui.campo(janela, "tfPrioridade"), "x");
        Gui.type(Gui.campo(janela, "tfChegada"), "0");
        // A non-numeric priority is refused with the plain invalid-input message.
        assertEquals("Invalid input, try again", Gui.clickForMessage(Gui.campo(janela, "btInserirTarefa")));
        // Neither refused task reached the task combo, which still holds only T1.
        assertEquals(1, ((JComboBox<?>) Gui.campo(janela, "cbNomeTarefaSemaforo")).getItemCount());
        Gui.type(Gui.campo(janela, "tfCRC"), "x");
        Gui.type(Gui.campo(janela, "tfIRC"), "1");
        assertEquals("Invalid input, try again", Gui.clickForMessage(Gui.campo(janela, "btInserirSemaforoNaTarefa")));
        JInternalFrame vazia = Gui.menu(algoritmo);
        Gui.type(Gui.campo(vazia, "tfCRC"), "1");
        Gui.type(Gui.campo(vazia, "tfIRC"), "1");
        // A new window has no task or semaphore to select, so a section is refused as null input
        // even with valid numbers.
        assertEquals("Invalid Null input, try again", Gui.clickForMessage(Gui.campo(vazia, "btInserirSemaforoNaTarefa")));
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void aStoredFileLoadsAndTheInputFileWrittenOnFinishReloads(String algoritmo) throws IOException {
        File arquivo = new File("semaforos.txt");
        // The file format is: semaphore names joined by commas, then one line per task, then
        // sections as task,semaphore,load,entrance.
        Files.writeString(arquivo.toPath(), "S1,S2\n"
                + "Name = T1, Load = 3, Period = 8, Priority = 1, Arrival = 2, Inherited Priority = 1\n"
                + "Name = T2, Load = 2, Period = 12, Priority = 2, Arrival = 1, Inherited Priority = 2\n"
                + "Name = T3, Load = 5, Period = 12, Priority = 3, Arrival = 0, Inherited Priority = 3\n"
                + "T1,S1,1,1\nT3,S1,3,1\n");
        JInternalFrame janela = Gui.menu(algoritmo);
        Gui.clickAndChoose(Gui.campo(janela, "btOpenFile"), arquivo);
        String esperado = ((JTextArea) Gui.campo(janela, "taSaidaTexto")).getText();
        assertTrue(esperado.contains("(T2, L=2.0, Arr=1.0, Pri=2, P=12.0)\n") && esperado.contains("(CS added to T3, Sem S1, CRC 3.0, IRC 1.0)"), esperado);
        // Both semaphores of the first line are loaded.
        assertEquals(2, ((JComboBox<?>) Gui.campo(janela, "cbNomeSemaforoUsado")).getItemCount());
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        // T2 preempts T3 at 1 and T1 preempts T2 at 2. T1 then blocks on S1, held by T3, which
        // runs until 6 ahead of T2 before T1 finishes.
        assertEquals(List.of("T3 0-1", "T2 1-2", "T1 2-3", "T3 3-6", "T1 6-8"), execucoes(janela).subList(0, 5));
        JInternalFrame outra = Gui.menu(algoritmo);
        // The INPUT file name joins the algorithm, the algorithm's dataString field and "
        // INPUT.txt".
        Gui.clickAndChoose(Gui.campo(outra, "btOpenFile"), new File(algoritmo + Gui.campo(alg(janela), "dataString") + " INPUT.txt"));
        // The reloaded window must show exactly the text of the first one.
        assertEquals(esperado, ((JTextArea) Gui.campo(outra, "taSaidaTexto")).getText());
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void graphPlottingShowsTheChartAndSavesIt(String algoritmo) {
        JInternalFrame janela = abrir(algoritmo, HERANCA);
        concluir(janela, "rbPlotarGrafico");
        GUI_GraficoMonoComSemaforo grafico = Gui.frame(GUI_GraficoMonoComSemaforo.class);
        Gui.click(grafico.maisZoomButton);
        Gui.click(grafico.menosZoomButton);
        Gui.click(grafico.reguaBox);
        String data = Gui.campo(alg(janela), "dataString");
        // Unlike the multiprocessor chart, the image name has no processor part.
        assertEquals("Image saved as " + algoritmo + data + ".png with success", Gui.clickForMessage(grafico.salvarButton));
        assertTrue(new File(algoritmo + data + ".png").isFile());
        assertTrue(new File(algoritmo + data + ".txt").isFile());
        Gui.click(grafico.estatsButton);
        String texto = Gui.frame(GUI_EstatisticasMono.class).saidaTextArea.getText();
        assertTrue(texto.contains("Task T1:\n   Occurrences: 3\n"), texto);
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void practiceModeAcceptsEachSlotOfTwoTasksWithoutSections(String algoritmo) {
        JInternalFrame janela = abrir(algoritmo, DUAS_TAREFAS);
        Gui.click(Gui.campo(janela, "rbModoAprendizado"));
        // Finishing in practice mode first shows a message, which clickForMessage closes.
        Gui.clickForMessage(Gui.campo(janela, "btFinalizar"));
        GUI_ModoAprendizado pratica = Gui.frame(GUI_ModoAprendizado.class);
        List<String> slots = escalonamento(janela);
        // T1 has load 1 and period 4, T2 has load 2 and period 6. At 12 both are released and T1
        // runs first, at 12-13, before T2 at 13-15. The gaps, such as 5-6, are idle.
        assertEquals(List.of("T1 0-1", "T2 1-3", "T1 4-5", "T2 6-8", "T1 8-9", "T1 12-13", "T2 13-15"), slots);
        // Each expected slot is typed and inserted in turn. Only the last insert should pop up the
        // verdict.
        for (int i = 0; i < pratica.tamanhoEscalonamento; i++) {
            String[] v = slots.get(i).split("[ -]");
            Gui.run(() -> pratica.tarefaComboBox.setSelectedItem(v[0]));
            Gui.type(pratica.chegadaTextField, v[1]);
            Gui.type(pratica.saidaTextField, v[2]);
            if (i < pratica.tamanhoEscalonamento - 1) Gui.click(pratica.inserirButton);
            else assertEquals("Your schedule is correct! CONGRATULATIONS ", Gui.clickForMessage(pratica.inserirButton));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void quizModeGradesFourRightSlots(String algoritmo) {
        JInternalFrame janela = abrir(algoritmo, DUAS_TAREFAS);
        concluir(janela, "rbModoTeste");
        GUI_ModoTeste quiz = Gui.frame(GUI_ModoTeste.class);
        // Gui.quiz types each slot's load as end minus start; the first four slots are enough for
        // a full grade.
        assertEquals("You provided enough scheduling points\nPerfect schedule: CONGRATULATIONS",
                Gui.quiz(quiz, "T1 0 1", "T2 1 3", "T1 4 5", "T2 6 8"));
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void theLogTellsWhenEachTaskIsInterruptedAndFinishes(String algoritmo) {
        JInternalFrame janela = abrir(algoritmo, HERANCA);
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        String log = log(janela);
        // T2, preempted at 2 by T1's arrival.
        assertTrue(log.contains("Time 2.0: Task T2 is interrupted by task with higher priority\n"), log);
        // T3 is interrupted at 6, when it releases S1 and higher-priority tasks are waiting.
        assertTrue(log.contains("Time 6.0: Task T3 is interrupted There are tasks with higher priority in the queue\n"), log);
        assertTrue(log.contains("Time 8.0: Task T1 finishes its execution\n"), log);
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void aSectionThatEndsWithItsTaskIsReleased(String algoritmo) {
        // T2's section on S1 runs from 2 to 3 and ends with T2 itself. T1, arriving at 4 and
        // taking S1 at once, must therefore run unblocked.
        JInternalFrame janela = abrir(algoritmo, "T T1 2 12 1 4", "T T2 3 12 2 0", "S S1", "C T1 S1 1 0", "C T2 S1 1 2");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        assertEquals(List.of("T2 0-3", "T1 4-6", "T2 12-15", "T1 16-18"), execucoes(janela).subList(0, 4));
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void aTaskTakesEachOfItsSections(String algoritmo) {
        // T1 has load 6 and sections on S1 at 1 and on S2 at 4. It runs 0-6 without a gap, though
        // the log records a semaphore call at 4.
        JInternalFrame janela = abrir(algoritmo, "T T1 6 12 1 0", "S S1", "S S2", "C T1 S1 1 1", "C T1 S2 1 4");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        assertEquals("T1 0-6", execucoes(janela).get(0));
        assertTrue(log(janela).contains("Time 4.0: Task T1 is interrupted Semaphore call\n"), log(janela));
    }

    @ParameterizedTest
    @ValueSource(strings = {TOPO, TROCA})
    void aSectionThatBeginsWhenAnotherEndsIsTakenAfterIt(String algoritmo) {
        // S1 is held from 1 to 2 and S2 is entered at 2, exactly when S1 ends. S2's record must
        // therefore span 2-3.
        JInternalFrame janela = abrir(algoritmo, "T T1 4 20 1 0", "S S1", "S S2", "C T1 S1 1 1", "C T1 S2 1 2");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        List<TarefaComSemaforo> tarefas = Gui.campo(alg(janela), "tarefasList");
        // The record at index 1 is expected to be S2's.
        RegistroDeExecucaoDaRC s2 = tarefas.get(0).getRegistroDeExecucaoDaRC().get(1);
        assertEquals("S2 2.0-3.0", s2.getNomeSemaforo() + " " + s2.getTemposInicioExecucaoDaRClist().get(0) + "-"
                + s2.getTemposTerminoExecucaoDaRClist().get(0));
    }

    @Test
    void priorityCeilingLetsTheHolderOfTheCeilingRunFirst() {
        // T1 uses both semaphores but arrives only at 9. T3 takes S1 at 1, and T2 arrives at 2 and
        // asks for S2 at 3.
        JInternalFrame janela = abrir(TOPO, "T T1 4 12 1 9", "T T2 3 12 2 2", "T T3 4 12 3 0", "S S1", "S S2",
                "C T1 S1 1 1", "C T1 S2 1 2", "C T2 S2 1 1", "C T3 S1 2 1");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        // T2 blocks at 3 on the ceiling of S1, held by T3, though S2 is free; the same again in the
        // second period, after S1 has been released once
        assertEquals(List.of("T3 0-2", "T2 2-3", "T3 3-4", "T2 4-6", "T3 6-7", "T1 9-13", "T3 13-14", "T2 14-15", "T3 15-17", "T2 17-19"),
                execucoes(janela).subList(0, 10));
    }

    @Test
    void theWaitListSortsManyEqualPrioritiesAndKeepsTheirOrder() {
        ArrayList<TarefaComSemaforoOcorrencia> lista = new ArrayList<>();
        // (i*7)%3 cycles through 0, 1, 2 as i rises, so the 200 entries fall into three groups of
        // equal value with rising i.
        for (int i = 0; i < 200; i++) lista.add(new TarefaComSemaforoOcorrencia("T" + i, 1, (i * 7) % 3, i));
        Utilitarios.ordenarListaPorPrioridadeInvertida(lista);
        // Inherited priority must not decrease, and equal priorities must keep strictly rising
        // arrival. A sort that reorders equal entries would fail here.
        for (int i = 1; i < lista.size(); i++) {
            TarefaComSemaforoOcorrencia a = lista.get(i - 1), b = lista.get(i);
            assertTrue(a.getPrioridadeHerdada() < b.getPrioridadeHerdada()
                    || a.getPrioridadeHerdada() == b.getPrioridadeHerdada() && a.getChegada() < b.getChegada(), a.getNome() + " " + b.getNome());
        }
    }

    @Test
    void priorityExchangeIdlesWhenEveryArrivedTaskIsBlocked() {
        // T2 holds S1 from 0 and later needs S2, while T1 holds S2 from 1 and then needs S1, so
        // both end up blocked on each other.
        JInternalFrame janela = abrir(TROCA, "T T1 4 20 1 1", "T T2 5 20 2 0", "S S1", "S S2",
                "C T2 S1 4 0", "C T2 S2 1 2", "C T1 S2 3 0", "C T1 S1 1 1");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        assertEquals(List.of("T2 0-1", "T1 1-2", "T2 2-3"), execucoes(janela).subList(0, 3));
        // Once both are blocked at 3, nothing can run until the next release at 20.
        assertTrue(log(janela).contains("Time 3.0: Processor idle until 20.0\n"), log(janela));
        assertTrue(log(janela).endsWith(": End of scheduling\n"), log(janela));
    }

    @Test
    void priorityExchangeLetsTheHolderInheritThePriorityItBlocks() {
        // T3 holds S1, needed by T1 at 3. T3 runs ahead of T2 until it releases S1 at 4, and the
        // pattern repeats in the second period from 12.
        JInternalFrame janela = abrir(TROCA, "T T1 3 12 1 2", "T T2 3 12 2 3", "T T3 4 12 3 0", "S S1", "S S2",
                "C T1 S1 1 1", "C T2 S2 1 1", "C T3 S1 2 1");
        concluir(janela, "rbAnalisarNoFinal");
        Gui.frame(GUI_EstatisticasMono.class);
        assertEquals(List.of("T3 0-2", "T1 2-3", "T3 3-4", "T1 4-6", "T2 6-9", "T3 9-10", "T3 12-14", "T1 14-15", "T3 15-16",
                "T1 16-18", "T2 18-21", "T3 21-22"), execucoes(janela).subList(0, 12));
    }
}
