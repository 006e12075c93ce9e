/*
 * Collects periodic task parameters for Rate Monotonic scheduling, either typed into four fields
 * or read line by line from a text file, and hands each accepted task both to an
 * ALG_TaxaMonotonica instance and to a parallel list of TarefaParaComparacao. validaCampos parses
 * the fields into the shared nome, carga, periodo and chegada fields, and insereDados reads those
 * same fields, so a successful validation must come right before each insertion. After the first
 * insertion the Open button becomes Finish, which starts the algorithm, closes the frame and opens
 * the view picked in the radio group. The load-variation checkbox sets the algorithm's flag and is
 * disabled for the practice and quiz modes.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.filechooser.FileNameExtensionFilter;

import se.datadosen.component.RiverLayout;

public class GUI_EntradaTarefasTaxaMonotonica extends JInternalFrame implements ActionListener{
    /**
     * Interface gráfica de entrada de tarefas para o algoritmo Taxa Monotônica.
     * Usa RiverLayout no Container
     */

    JTextField nomeField, cargaField, periodoField,  chegadaField;

    JLabel nomeLabel, cargaLabel, periodoLabel,  chegadaLabel;
    JButton inserirButton, cancelarButton, concluirAbrirButton;
    JRadioButton plotarRadioButton,analisarFinalRadioButton,modoAprendizadoRadioButton,modoTesteRadioButton;
    JCheckBox comVariacaoBox;

    JTextArea textArea;
    JScrollPane scrollPane;


    ButtonGroup radioGroup;
    ALG_TaxaMonotonica taxaMonotonicaAlg;
    Container container;
    Border etchedBorder, titledBorder, emptyBorder, compoundBorder;
    /**
     * nome, carga, periodo and chegada hold the values last parsed by validaCampos; they match the
     * form only right after it returns true.
     */
    String nome;
    boolean variacao;
    /**
     * Set on the first insertion and never reset; it decides whether concluirAbrirButton opens a
     * file or finishes input.
     */
    boolean inseriu;
    float carga, periodo,  chegada;
    /**
     * Count of inserted tasks, used to propose the next default name T(n+1).
     */
    int numPeriodicas;
    /**
     * One entry per inserted task, in insertion order; only the practice and quiz views receive
     * this list.
     */
    ArrayList<TarefaParaComparacao>tarefas = new ArrayList<TarefaParaComparacao>();


    public GUI_EntradaTarefasTaxaMonotonica(){
        // Arguments after the title are resizable (false), closable (true) and maximizable (true).
        super("Task input - Rate Monotonic",
            false,
            true,
            true);
        taxaMonotonicaAlg = new ALG_TaxaMonotonica();
        container = getContentPane();
        container.setLayout(new RiverLayout(5,5));

        //criando a JTextArea para exibir e as tarefas e outras informações
        textArea = new JTextArea(5,10);
        textArea.setFocusable(false); //sem focus pois não sera editado pelo user
        scrollPane = new JScrollPane(textArea); //ScrollPane é um container
        scrollPane.setVisible(true);
        textArea.append("\n    To insert data from a file, click the \"Open\" button! \n");

        nomeLabel = new JLabel("Name");
        nomeLabel.setToolTipText("Task's name is automatically provided ");
        // Starts at T1; after each insertion insereDados writes the next name, e.g. T2 after the
        // first task.
        nomeField= new JTextField("T1",10);
        nomeField.addActionListener(this);

        cargaLabel = new JLabel("Load");
        cargaLabel.setToolTipText("Load is an integer in time units ");
        cargaField= new JTextField(10);
        cargaField.addActionListener(this);

        periodoLabel = new JLabel("Period");
        periodoLabel.setToolTipText("For periodic tasks only, in time units, being used as its deadline too ");
        periodoField= new JTextField(10);
        periodoField.addActionListener(this);

        chegadaLabel = new JLabel("Arrival");
        chegadaLabel.setToolTipText("First task occurrence, usually 0 ");
        chegadaField= new JTextField(10);
        chegadaField.addActionListener(this);
        // Enter in the other fields fires actionPerformed with the field as source, which matches
        // no branch there, so this listener on the arrival field is the only keyboard path that
        // inserts a task.
        chegadaField.addKeyListener(new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt){
                int key = evt.getKeyCode();
                if(key == KeyEvent.VK_ENTER){
                    if(validaCampos()){
                        insereDados();
                        transferFocus();//passa para o componente seguinte
                    }
                }//fecha if de ENTER
            }
        });

       this.inserirButton  = new JButton("  Insert  ");
       inserirButton.setToolTipText("Insert task's parameters ");
       inserirButton.addActionListener(this);
       // The buttons and options are not focusable, so focus moves only between the text fields.
       inserirButton.setFocusable(false);

       this.cancelarButton = new JButton("Cancel");
       cancelarButton.setFocusable(false);
       cancelarButton.addActionListener(this);
       this.concluirAbrirButton = new JButton("  Open...  ");
       concluirAbrirButton.setFocusable(false);
       concluirAbrirButton.addActionListener(this);
       
       plotarRadioButton = new  JRadioButton("Graph plotting");
       plotarRadioButton.setToolTipText("Just shows the schedule using Rate Monotonic ");
       plotarRadioButton.setFocusable(false);
       // Plotting is selected by default, so with the ButtonGroup exactly one mode is always
       // selected when Finish is pressed.
       plotarRadioButton.setSelected(true);
       plotarRadioButton.addActionListener(this);

       analisarFinalRadioButton = new  JRadioButton("Statistics");
       analisarFinalRadioButton.setToolTipText("When selected provides just statistical results for the schedule");
       analisarFinalRadioButton.setFocusable(false);
       analisarFinalRadioButton.addActionListener(this);

       modoAprendizadoRadioButton = new  JRadioButton("Practice Mode");
       modoAprendizadoRadioButton.setToolTipText("When selected provides a computer-aided practice of Rate Monotonic schedule");
       modoAprendizadoRadioButton.setFocusable(false);
       modoAprendizadoRadioButton.addActionListener(this);

       modoTesteRadioButton= new  JRadioButton("Quizz Mode");
       modoTesteRadioButton.setToolTipText("When selected provides a full skills' test of Rate Monotonic scheduling");
       modoTesteRadioButton.setFocusable(false);
       modoTesteRadioButton.addActionListener(this);

       radioGroup = new ButtonGroup();
       radioGroup.add(plotarRadioButton);
       radioGroup.add(analisarFinalRadioButton);
       radioGroup.add(modoAprendizadoRadioButton);
       radioGroup.add(modoTesteRadioButton);

       //Checkbox da variação das cargas
       comVariacaoBox = new  JCheckBox("With load variation");
       comVariacaoBox.setToolTipText("When selected provides randomic variations of each task's load");
       comVariacaoBox.setFocusable(false);
       comVariacaoBox.setSelected(false);
       comVariacaoBox.addActionListener(this);

       montarGUI();

    }//fecha construtor

    /**
     * Builds four rows, one per input field, with the buttons and mode options beside them; the
     * scroll pane is added last on its own row with both fill constraints, so it takes the
     * remaining space.
     */
    private void montarGUI(){
        container.add(nomeLabel);
        container.add("tab",nomeField);
        container.add("tab",inserirButton);
        container.add("tab ",plotarRadioButton);
        container.add("tab hfill",modoAprendizadoRadioButton);

        container.add("br",cargaLabel);
        container.add("tab",cargaField);
        container.add("tab",concluirAbrirButton);
        container.add("tab",analisarFinalRadioButton);
        container.add("tab hfill",modoTesteRadioButton);

        container.add("br",periodoLabel);
        container.add("tab",periodoField);
        container.add("tab",cancelarButton);

        container.add("br",chegadaLabel);
        container.add("tab",chegadaField);
        container.add("tab",comVariacaoBox);
        container.add("br hfill vfill",scrollPane);

    }//fecha montaGUI

    @Override
	public void actionPerformed(ActionEvent e){
        // If closing is vetoed, the frame simply stays open and no message is shown.
        if(e.getSource()== cancelarButton){
        	try{
        		this.setClosed(true);    // may throw PropertyVetoException
            }
        	catch (PropertyVetoException ex){
                ex.toString();
            }//fecha catch
        }//fecha cancelar

        else if(e.getSource() == inserirButton){
            if(validaCampos()){
                insereDados();
                transferFocus();
            }
        }//fecha inserir
        else if(e.getSource() == concluirAbrirButton){
            // inseriu tells which role the button currently has: Open before any task is inserted,
            // Finish after.
            if(!(this.inseriu)){//ainda não inseriu nenhuma tarefa
                abrirArquivo();
            }
            else{// botão está como "concluir"
                System.out.println();
                // comecar runs before any of the getters below, so each view is built from the
                // finished schedule.
                taxaMonotonicaAlg.comecar();
                try{
                	this.setClosed(true);    // may throw PropertyVetoException
                }

                catch (PropertyVetoException ex){
                    ex.toString();
                }
                finally{
                    // This runs in finally, so the selected view opens even if closing the frame
                    // was vetoed.
                    if(plotarRadioButton.isSelected()){
                        // The generation limit is cast to int for the graph view; the practice and
                        // quiz views receive it uncast.
                        GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono(Utilitarios.prepararTarefasParaOGrafico(
                                taxaMonotonicaAlg.getTarefasList()),(int)taxaMonotonicaAlg.getLimiteDeGeracao(),"Rate Monotonic",taxaMonotonicaAlg,taxaMonotonicaAlg.getDataString()));
                    }
                    else if(analisarFinalRadioButton.isSelected()){
                        GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(taxaMonotonicaAlg.getTarefasList(),"Rate Monotonic",taxaMonotonicaAlg.getDataString()));
                    }
                    else if(modoAprendizadoRadioButton.isSelected()){
                        GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(taxaMonotonicaAlg.getEscalonamentoComparacao(),taxaMonotonicaAlg.getLimiteDeGeracao(),tarefas,"Rate Monotonic"));
                    }
                    else if(modoTesteRadioButton.isSelected()){
                        GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(taxaMonotonicaAlg.getEscalonamentoComparacao(),taxaMonotonicaAlg.getLimiteDeGeracao(),tarefas,"Rate Monotonic"));
                    }
                }//fecha Finally
            }//fecha else de "concluir"

        }//fecha concluir/abrir
        else if(e.getSource()==comVariacaoBox){
            if(comVariacaoBox.isSelected()){
                //passa pra rm a informação que as cargas vao variar
                this.taxaMonotonicaAlg.setVariacao(true);
            }
            else{
                this.taxaMonotonicaAlg.setVariacao(false);
            }
        }
        else if(e.getSource()==modoAprendizadoRadioButton || e.getSource()==modoTesteRadioButton){
            // Practice and quiz modes force variation off in the checkbox and the algorithm;
            // switching back to plot or statistics re-enables the box but leaves it unchecked.
            this.comVariacaoBox.setEnabled(false);
            this.comVariacaoBox.setSelected(false);
            this.taxaMonotonicaAlg.setVariacao(false);
        }
        else if(e.getSource()==plotarRadioButton || e.getSource()==analisarFinalRadioButton){
            this.comVariacaoBox.setEnabled(true);
        }
     }//fecha actionPerformed

    /**
    *  este método procura e abre um arquivo de dados para preencher os campos com as informações das tarefas
    */
    private void abrirArquivo(){
        String linha = null;
        String fieldTemp = null;


        //criando o objeto do tipo FileChooser que serve para selecionar arquivos
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "RTSim input files", new String[] {"txt"});
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(filter);

        fileChooser.setAcceptAllFileFilterUsed(false);
        // Only CANCEL_OPTION returns early; any other result goes on to read the selected file.
        int escolha = fileChooser.showDialog(fileChooser, "Open");//nesta linha, já aparece o diálogo para abrir o arquivo
        if (escolha == JFileChooser.CANCEL_OPTION) { //usuário escolheu não procurar arquivo
            return;
        }
        //caminho do arquivo que vai ser lido
        String caminhoArquivo = fileChooser.getSelectedFile().getPath();

        // try-with-resources closes the reader whether the loop ends normally or by an exception.
        try(BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo))){//ler e inserir as informações automaticamente
            linha = reader.readLine(); //lê a primeira linha do arquivo
            while(linha != null){ //quando finaliza o arquivo, readLine()retorna null

                // Each line needs at least five comma-separated fields, e.g. "Name = T1, Load = 2,
                // Period = 5, x, Arrival = 0" fills the fields with T1, 2, 5 and 0. The labels
                // after the first are removed with a leading space because the tokenizer keeps the
                // space that follows each comma.
                StringTokenizer tokens = new StringTokenizer(linha,",");

                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace("Name = ", "");
                nomeField.setText(fieldTemp);

                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Load = ", "");
                cargaField.setText(fieldTemp);

                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Period = ", "");
                periodoField.setText(fieldTemp);

                // o quarto campo da linha é ignorado
                fieldTemp = tokens.nextToken();
                fieldTemp = tokens.nextToken();
                fieldTemp = fieldTemp.replace(" Arrival = ", "");
                chegadaField.setText(fieldTemp);

                // A line that fails validation shows an error dialog and is skipped; reading
                // continues with the next line.
                if(validaCampos())
                    insereDados(); //insere na área de texto e no algoritmo
                linha = reader.readLine(); //liberar o while procurando linha != null
            }//while
        }//fecha try do Reader

        catch(IOException e){
            // Tasks inserted from earlier lines stay in the text area and the algorithm when
            // reading stops on an error.
            JOptionPane.showMessageDialog(null,
                    "Error reading file "+caminhoArquivo+"!",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
		}
        catch(Exception e){
           // Catches parse failures such as a line with fewer than five fields, where nextToken
           // throws; this also ends the loop.
           JOptionPane.showMessageDialog(null,
                   "It was not possible to parse this file!",
                   "Error",
                   JOptionPane.ERROR_MESSAGE);
        }
        

    }//fecha método abrirArquivo()

        /**
         * Returns true only if the name is non-empty, load and period are above 0 and arrival is
         * at least 0. The negated comparisons also reject NaN: "NaN" parses, but NaN > 0 is false,
         * so !(carga>0) is true and the input fails. Text such as "abc" throws
         * NumberFormatException and goes to the catch. The shared fields are assigned even when
         * validation then fails.
         */
        private boolean validaCampos(){
        boolean checks = true;
        try{

            nome = nomeField.getText();
            carga = Float.parseFloat(cargaField.getText());
            periodo = Float.parseFloat(periodoField.getText());
            chegada = Float.parseFloat(chegadaField.getText());

            if((nome.equals("")) || !(carga>0)||!(periodo>0)||!(chegada>=0)){//chegada pode ser igual a 0
                checks = false;
                JOptionPane.showMessageDialog(null, "Incorrect values, try again", "Error...", JOptionPane.ERROR_MESSAGE);
            }

        }//fecha try de validação de periodica
        catch(Exception ex){
            checks=false;
            JOptionPane.showMessageDialog(null, "Incorrect values, try again",
                    "Error...", JOptionPane.ERROR_MESSAGE);

        }//fecha catch de validação de periodica
        return checks;

    }//fecha método validaCampos()

    private void insereDados(){
        // Incremented before the next name is built, so after the first task the count is 1 and
        // the name field shows T2.
        numPeriodicas++;
        textArea.append("("+nome+", L="+carga+", P="+periodo+", Arr="+chegada+")"+"\n" );
        concluirAbrirButton.setEnabled(true); //concluirAbrir
        // Switches the Open button to its Finish role; actionPerformed tells the roles apart
        // through inseriu.
        concluirAbrirButton.setText("Finish ");
        this.inseriu = true;
        nomeField.setText("T"+(numPeriodicas+1));
        cargaField.setText("");
        periodoField.setText("");
        chegadaField.setText("");
        //inserir no algoritmo
        taxaMonotonicaAlg.inserirTarefa(new TarefaPeriodica(nome,carga,periodo,chegada));

        // Arrival goes in as the second argument, 0.0f as the third and load as the last.
        TarefaParaComparacao tarx = new TarefaParaComparacao(nome, chegada, 0.0f, carga);
        tarefas.add(tarx);
        
        
    }



}//fecha classe GUI_EntradaTarefasTaxaMonotonica
