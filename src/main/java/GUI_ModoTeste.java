/*
 * Runs a quiz window in which the user enters a schedule one step at a time: the task, its entry
 * time, its CPU release time and its executed load. The entries are then graded against the
 * schedule the caller supplied. The constructor copies the reference schedule and the task list,
 * fills the task selector, builds the layout and shows the window. Each Next press goes through
 * avaliarEntrada, which validates the input and appends an entry. Once enough entries exist,
 * correcao walks both schedules with shared cursors and sorts the user's entries into three
 * groups. gerarImagemDoGrafico then draws those groups as blue, green and red boxes on a time
 * chart, and zooming redraws the chart at a new pixels-per-time-unit scale.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class GUI_ModoTeste extends JInternalFrame implements ActionListener{

    ArrayList<TarefaParaComparacao> escalonamentoAlg;
    ArrayList<TarefaParaComparacao> escalonamentoUsuario;
    ArrayList<TarefaParaComparacao> tarefasList;
    /**
     * escalRTsim is the reference schedule as an array, read through the cursor i in correcao.
     * escalFinal holds the first z reference entries matched before any mismatch. escalUser holds
     * the user's entries, read through k.
     */
    TarefaParaComparacao []escalRTsim;
    TarefaParaComparacao []escalFinal;
    TarefaParaComparacao []escalUser;
    /**
     * These hold indexes into escalUser for entries judged correct (m of them used) and wrong (n
     * used). Both are sized to tamanhoEscalonamento, which is enough because each user entry is
     * recorded at most once.
     */
    int indiCorretos[];
    int indiErrados[];
    ArrayList<String> nomeTarefas ;
    String vetorNomes [];
    String nomeEscalonador;
    int tamanhoEscalonamento;
    /**
     * escalaX is pixels per time unit, kept between 1 and 16 by zoom. cont counts accepted
     * entries, and X and Y are the ruler position. i and z are correcao's reference cursor and its
     * count of leading exact matches; they live in fields so the chart code can read them.
     */
    int escalaX, cont, X,Y,z,i,m,n, indicePrimeiroErro;
    /**
     * ultimoValor is the release time of the last accepted entry; the next entry may not start
     * earlier than it.
     */
    float limite, ultimoValor;
    Container container;
    JPanel painelGrafico, botoesPainel, zoomPainel;
    JScrollPane painelScroll, logScroll;
    JComboBox tarefaComboBox;
    JTextField entradaTextField, saidaTextField, cargaTextField;
    JTextArea saidaTextArea;
    JCheckBox reguaBox;
    JButton proximaButton, cancelarButton, zoomMaisButton, zoomMenosButton;
    JLabel nomeTarefa, tempoEntrada, tempoSaida, tempoCarga;
    Graphics2D g;
    BufferedImage grafico;
    ImageIcon graficoIcon;
    JLabel graficoLabel;
    boolean jaExecutou;

    public GUI_ModoTeste(ArrayList<TarefaParaComparacao> escal, float limite, ArrayList<TarefaParaComparacao> tComparacao, String nomeEscal){
        super("Quizz Mode - "+nomeEscal, false, true, true);
        this.setPreferredSize(new Dimension(740,480));

        escalonamentoAlg = new ArrayList<TarefaParaComparacao>(escal);
        tarefasList = new ArrayList<TarefaParaComparacao>(tComparacao);

        nomeEscalonador = nomeEscal;
        this.limite = limite;
        escalRTsim = escalonamentoAlg.toArray(new TarefaParaComparacao[escalonamentoAlg.size()]);
        vetorNomes = new String[tarefasList.size()];
        nomeTarefas = new ArrayList<String>();

        escalFinal = new TarefaParaComparacao[escalonamentoAlg.size()];

        int tam = (tarefasList.size() > 2) ? Math.round((escalonamentoAlg.size()/(tarefasList.size()-1))):(escalonamentoAlg.size()-1);

        tamanhoEscalonamento = (tam > 10) ? 10:tam ;
        // The number of entries the user must give is fixed at 4, replacing the bound just
        // computed from the schedule and task counts.
        tamanhoEscalonamento = 4;
        escalonamentoUsuario = new ArrayList<TarefaParaComparacao>();

        this.z = 0;
        this.i = 0;
        indicePrimeiroErro = i;
        this.escalaX = 2;
        this.cont = 0;

        nomeEscalonador = nomeEscal;
        ultimoValor =0;

        container = this.getContentPane();

        tarefaComboBox = new JComboBox();
        tarefaComboBox.addActionListener(this);
        nomeTarefa = new JLabel("Task");
        entradaTextField = new JTextField(10);
        entradaTextField.addActionListener(this);
        tempoEntrada = new JLabel ("Entrance");
        saidaTextField = new JTextField(10);
        saidaTextField.addActionListener(this);
        tempoSaida = new JLabel ("Release CPU");
        cargaTextField = new JTextField(10);
        cargaTextField.addActionListener(this);
        tempoCarga = new JLabel ("Executed Load");

        //Monta Box para mostrar informacoes
        saidaTextArea = new JTextArea(10,5);
        saidaTextArea.setFocusable(false);

        reguaBox = new JCheckBox("Ruler");
        reguaBox.addActionListener(this);
        reguaBox.setEnabled(false);

        proximaButton = new JButton("Next");
        proximaButton.addActionListener(this);
        cancelarButton = new JButton("Close");
        cancelarButton.addActionListener(this);

        zoomMaisButton = new JButton("Zoom +");
        zoomMaisButton.addActionListener(this);
        zoomMaisButton.setEnabled(false);
        zoomMenosButton = new JButton("Zoom -");
        zoomMenosButton.addActionListener(this);
        zoomMenosButton.setEnabled(false);


        botoesPainel = new JPanel();
        zoomPainel = new JPanel();

        painelGrafico = new JPanel();
        painelGrafico.setBackground(Color.WHITE);

        graficoLabel = new JLabel(){

            @Override
          protected void paintComponent(Graphics g) {
            super.paintComponent(g);
                if (reguaBox.isSelected()){
                    g.setColor(Color.black);
                    g.drawLine(X, 0, X, painelGrafico.getHeight());
                    // Converts the mouse x back to time by undoing the 45 pixel axis offset, e.g.
                    // X=65, escalaX=2 gives (65-45)/2 = 10.
                    g.drawString("t = " + ((X - 45)/escalaX )  , X + 4, Y);
                }
            }
          };

           graficoLabel.addMouseMotionListener(new MouseMotionListener(){

                public void mouseDragged(MouseEvent e) { }
                public void mouseMoved(MouseEvent e) {

                   // The mouse is tracked only while the ruler is on. Turning it off is handled in
                   // actionPerformed, which repaints once to erase the line.
                   if (reguaBox.isSelected()){
                        X = e.getX()+1;
                        Y = e.getY();

                        graficoLabel.repaint();
                   }
                }
            });
           painelGrafico.add(graficoLabel);



        /** Configuracoes para painel de scroll */
        painelScroll = new JScrollPane(painelGrafico);
        painelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        painelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        painelScroll.setPreferredSize(new Dimension(620,375));

        logScroll = new JScrollPane(saidaTextArea);
        logScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        logScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        logScroll.setPreferredSize(new Dimension(100,100));


        // Must run before montarGUI and before any chart is drawn, because it fills nomeTarefas
        // and vetorNomes, which give each task its chart row.
        preencheJComboBox();
        /** Chamando rotina para montar interface */
        this.montarGUI();

        // Shows the release time of the fourth reference entry (index tamanhoEscalonamento-1) as
        // the expected finish, so the reference schedule must hold at least that many entries.
        saidaTextArea.append("Estimated Finish at T = "+escalonamentoAlg.get(tamanhoEscalonamento-1).getSaida() + "\n");



    }

    public void montarGUI(){
            GridBagConstraints cons = new GridBagConstraints();
            GridBagLayout layout = new GridBagLayout();
            botoesPainel.setLayout(layout);

            cons.fill = GridBagConstraints.BOTH;
            cons.insets = new Insets(5, 5, 5, 5);


            // Column 0 of the control panel holds the selector, the three fields, Next and the
            // log, which spans two columns and two rows. Column 1 holds the matching labels and
            // Close.
            cons.gridx = 0;
            cons.gridy= 0;
            botoesPainel.add(tarefaComboBox, cons);

            cons.gridy= 1;
            botoesPainel.add(entradaTextField, cons);
            cons.gridy= 2;
            botoesPainel.add(saidaTextField, cons);
            cons.gridy= 3;
            botoesPainel.add(cargaTextField, cons);

            cons.gridy = 4;
            botoesPainel.add(proximaButton, cons);
            cons.gridy = 5;
            cons.gridheight = 2;
            cons.gridwidth = 2;
            botoesPainel.add(logScroll, cons);

            cons.gridheight = 1;
            cons.gridwidth = 1;

            cons.gridy = 7;
            cons.gridx = 1;

            cons.gridy = 0;
            botoesPainel.add(nomeTarefa, cons);
            cons.gridy= 1;
            botoesPainel.add(tempoEntrada, cons);
            cons.gridy= 2;
            botoesPainel.add(tempoSaida, cons);
            cons.gridy= 3;
            botoesPainel.add(tempoCarga, cons);

            cons.gridy = 4;
            botoesPainel.add(cancelarButton, cons);

            cons.gridy = 7;
            zoomPainel.add(reguaBox);
            zoomPainel.add(zoomMenosButton);
            zoomPainel.add(zoomMaisButton);

            GridBagConstraints consContainer = new GridBagConstraints();
            GridBagLayout layoutContainer = new GridBagLayout();

            container.setLayout(layoutContainer);
            consContainer.fill = GridBagConstraints.BOTH;
            consContainer.insets = new Insets(5, 5, 5, 5);

            consContainer.gridx = 0;
            consContainer.gridy= 0;
            consContainer.gridheight = 7;
            consContainer.gridwidth = 2;
            container.add(botoesPainel, consContainer);

            consContainer.gridx = 0;
            consContainer.gridy= 8 ;
            consContainer.gridheight = 2;
            consContainer.gridwidth = 2;
            container.add(zoomPainel,consContainer);

            // The chart pane sits on the right and takes the extra width and all extra height
            // through its weights, so resizing the frame grows the chart rather than the controls.
            consContainer.gridx = 2;
            consContainer.gridy= 0;
            consContainer.gridheight = 9;
            consContainer.gridwidth = 4;
            consContainer.weightx = .75;
            consContainer.weighty = 1.0;
            container.add(painelScroll, consContainer);


            // pack and setVisible run here, so this method must be called only after every
            // component it lays out has been created.
            pack();
            setVisible(true);
        }

    /**
     * Grades the user's entries by walking escalUser with k and escalRTsim with i. An exact match
     * before any mismatch or partial match goes to escalFinal (blue). A later exact match, or an
     * entry with the same task and load but different times, goes to indiCorretos (green), and
     * anything else goes to indiErrados (red). Afterwards it draws the chart, locks the input
     * controls and reports the result.
     */
    public void correcao(){
        escalUser = escalonamentoUsuario.toArray(new TarefaParaComparacao[escalonamentoUsuario.size()]);
        int k=0;
        indiCorretos = new int [tamanhoEscalonamento];
        m=0;
        indiErrados = new int [tamanhoEscalonamento];
        n=0;
        boolean primeiroErro = false;
        // acrescimo stays 0, so comparaAtemporal compares the times exactly.
        float acrescimo = 0;

        while(k< escalUser.length) {
            boolean teste = comparaAtemporal(escalRTsim[i], escalUser[k],acrescimo) ;
            if(teste){
                // Once an error or a partial match has occurred, later exact matches are shown as
                // user entries (green) instead of reference entries (blue).
                if((!primeiroErro) && (m==0)){
                escalFinal[z] = escalRTsim[i];
                z++;
                }else{
                indiCorretos[m] = k;
                m++;
                }
                    i++;
                k++;

            }else{
                // Same task and same load at different times counts as correct, but it raises m,
                // which later selects the partial-result message.
                boolean nomes= escalRTsim[i].getNome().equals(escalUser[k].getNome());
                boolean cargas= (escalRTsim[i].getCarga() == escalUser[k].getCarga());

                if(nomes && cargas){/** Primeira verificacao apenas
                                    * checa se a sequencia da carga na ordem existe*/

                    indiCorretos[m] = k;
                    m++;
                    i++;
                    k++;
                }else{

                    if(!primeiroErro){
                        primeiroErro = true;
                    }
                        // The repair patterns below look two entries ahead, so they are tried only
                        // when at least three user entries remain from k.
                        if((k+2)< escalUser.length){
                             boolean jobs = escalRTsim[i+1].compara(escalUser[k+1]);
                             boolean nomes2 = escalRTsim[i].getNome().equals(escalUser[k+2].getNome());
                             float cargaTemp = escalUser[k].getCarga() + escalUser[k+2].getCarga() ;
                             // Case A: the user split one reference job around the next one. For
                             // example, the reference has A with load 4 followed by B, and the
                             // user gives A load 1, then B (equal per compara), then A load 3.
                             // Since 1+3 = 4, all three user entries are marked wrong and i skips
                             // both A and B.
                             if(nomes && nomes2 && jobs && (cargaTemp == escalRTsim[i].getCarga())){
                             System.out.println("Case A found");
                             for(int w=0;w<3;w++){
                                 indiErrados[n] = k;
                                 n++;
                                      k++;
                             }
                             i+=2;
                             }else{
                                        // Case B: the user swapped two consecutive reference
                                        // entries. Both are marked wrong and i skips the pair.
                                        if(escalRTsim[i].compara(escalUser[k+1]) && escalRTsim[i+1].compara(escalUser[k])){
                                            System.out.println("Case B found");
                                            for(int w=0;w<2;w++){
                                                indiErrados[n] = k;
                                                n++;
                                                k++;
                                            }
                                            i+=2;
                                        }else{
                                            System.out.println("It was not possible to fix this step!");
                                            // When no pattern fits, only this user entry is marked
                                            // wrong and i stays put, so the next user entry is
                                            // compared with the same reference entry.
                                            indiErrados[n] = k;
                                            n++; k++;
                                        }
                             }
                        }else{
                                System.out.println("No further fixing is possible");
                                // Near the end, the current entry and, if present, the one after
                                // it are marked wrong without advancing i.
                                indiErrados[n] = k;
                               n++; k++;
                               if(k<escalUser.length){
                                   indiErrados[n] = k;
                                   n++;
                                   k++;
                               }
                        }


                }
            }
            }
        cont = 0;
        System.out.println("k ="+k+" i ="+i+" z ="+z);
        gerarImagemDoGrafico();
        entradaTextField.setEnabled(false);
        saidaTextField.setEnabled(false);
        cargaTextField.setEnabled(false);
        proximaButton.setEnabled(false);
        // Any red entry gives the mistakes message; otherwise any green entry gives the partial
        // message; otherwise the perfect one. z plays no part in this choice.
        if(primeiroErro) {
            JOptionPane.showMessageDialog(null, "Schedule has mistakes: WHAT HAPPENED?");
            saidaTextArea.append("Schedule has mistakes: WHAT HAPPENED?");
        }else{
            if(m>0){
                JOptionPane.showMessageDialog(null, "Schedule partially correct: TRY AGAIN");
                saidaTextArea.append("Schedule partially correct: TRY AGAIN");
            }else{
            JOptionPane.showMessageDialog(null, "Perfect schedule: CONGRATULATIONS");
            saidaTextArea.append("Perfect schedule: CONGRATULATIONS");
            }
        }
    }

    /**
     * Redraws the whole chart into a new image sized from the user's last entry and the task
     * count, so it serves both after grading and on every zoom. It reads the groups filled by
     * correcao (z, m, n and their arrays) and uses escalaX for every horizontal position.
     */
    public void gerarImagemDoGrafico(){


        TarefaParaComparacao ultimaTarefa = escalonamentoUsuario.get(escalonamentoUsuario.size()-1);
        // The width reaches the end of the last user entry plus a 50-pixel margin. For example,
        // escalaX 2 and a last entry from 10 to 14 give a start of 45+20 = 65, a width of 8 and a
        // total of 123 pixels.
        int larguraUltimaTarefa = Math.round((ultimaTarefa.getSaida() - ultimaTarefa.getChegada())* escalaX);
        int posInicialUltimaTarefa = Math.round(45 + (escalaX*ultimaTarefa.getChegada()));
        int larguraGrafico = posInicialUltimaTarefa  + larguraUltimaTarefa + 50;



        // Each task gets a 50-pixel row; the extra 130 pixels leave room for the frame, the time
        // labels and the space above the first row at y 80.
        grafico = new BufferedImage(larguraGrafico,tarefasList.size()*50 + 130,BufferedImage.TYPE_INT_RGB);
        g = grafico.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0,0,grafico.getWidth(),grafico.getHeight());


        // Boxes are drawn blue, then green, then red, so where boxes overlap a later colour covers
        // an earlier one.
        if(z>0){
            g.setColor(Color.BLUE);
            for(int indG =0; indG<z; indG++){
                pintaTarefa(escalFinal[indG],g);
            }
        }

        if(m>0){
        g.setColor(Color.GREEN);
            for(int cow=0; cow < m ;cow++){
                pintaTarefa(escalUser[indiCorretos[cow]], g);
            }
        }

        if(n>0){
        g.setColor(Color.red);
             for(int cow=0; cow <n ; cow++){
                pintaTarefa(escalUser[indiErrados[cow]], g);
            }
        }

        BasicStroke stroke = new BasicStroke(1.25f);
        g.setStroke(stroke);
        g.setColor(Color.BLACK);
        g.drawRect(15,15,grafico.getWidth()-30,grafico.getHeight()-30);
        g.drawString(nomeEscalonador, grafico.getWidth()/2-35 , 10);

        desenharLinhaPontilhada( g,45, 30, grafico.getWidth()-45, 30,1.0,1);
        desenharLinhaPontilhada( g,45, grafico.getHeight()-30, grafico.getWidth()-45, grafico.getHeight()-30,1.0,1);

        // Ticks are placed every 10 time units (10*escalaX pixels), starting at the y axis at x 45
        // and running just past limite.
        for (int e = 45; e <= limite*escalaX +50 ; e+=10*escalaX){
        //desenha tracinhos de tempo embaixo da linha base, o -45 eh por causa do 45 acima q representa o eixo y
            if ( (  ( (e-45)!= 0)) && (( (e-45) % 50) != 0)){

            // Offsets of 0 or a multiple of 50 pixels get a full dotted gridline with a time
            // label, as does the offset equal to limite; all others get short ticks. With escalaX
            // 2 the offsets are 0, 20, 40 and so on, so labels fall at 100 and 200 pixels, which
            // is t = 50 and t = 100.
            if ((e-45) == limite*escalaX){
                desenharLinhaPontilhada( g,e, 30, e, grafico.getHeight()-30,1.0,4);
                g.drawString(""+(e-45)/escalaX,e,42);
            }else{
                g.drawLine(e,30,e, 32);
                g.drawLine(e,grafico.getHeight()-30,e,grafico.getHeight()-32 );}
            }else{
              desenharLinhaPontilhada( g,e, 30, e, grafico.getHeight()-30,1.0,4);
              g.drawString(""+(e-45)/escalaX,e,42);
            }

        }

        //pinta linha vertical pontilhada mais a direita
        desenharLinhaPontilhada( g,grafico.getWidth()-45, 30, grafico.getWidth()-45, grafico.getHeight()-30,1.0,4);

         stroke = new BasicStroke(1.75f);
         g.setStroke(stroke);

         // Row q uses the same index as nomeTarefas, so the baseline at q*50+80 lines up with the
         // boxes drawn by pintaTarefa.
         for(int q=0; q<vetorNomes.length; q++){

            nomeTarefas.indexOf(vetorNomes[q]);
            g.drawLine(45,q*50 + 80,grafico.getWidth()-45, q*50 + 80);
            g.drawString(vetorNomes[q],25, q*50 + 80);
         }
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);
        painelGrafico.repaint();
        // Zoom and the ruler become usable only once a chart image exists. aplicarZoom switches a
        // button back off at the scale limits after this call.
        zoomMaisButton.setEnabled(true);
        zoomMenosButton.setEnabled(true);
        reguaBox.setEnabled(true);


    }
    /**
     * Outlines one entry in the current colour. The row comes from the name's position in
     * nomeTarefas, and the box spans arrival to release at escalaX pixels per unit past the
     * 45-pixel axis. The box runs from 27 pixels above the row's baseline to 1 pixel above it. A
     * name missing from nomeTarefas gives index -1 and a box above the first row.
     */
    public void pintaTarefa(TarefaParaComparacao tar, Graphics2D g) {
        int numeroDaTarefa = nomeTarefas.indexOf(tar.getNome()) ;
        int largura = Math.round((tar.getSaida()-tar.getChegada())* escalaX);
        int Xinicial = Math.round (45 +(escalaX*tar.getChegada()));
        g.drawRect(Xinicial+1,numeroDaTarefa*50 + 80 - 27, largura, 26);
    }
    /**
     * Clears the three fields and reselects the first task; setSelectedIndex(0) requires the
     * selector to hold at least one name.
     */
    public void limpaCampos(){
        cargaTextField.setText("");
        entradaTextField.setText("");
        saidaTextField.setText("");
        tarefaComboBox.setSelectedIndex(0);
    }

    /**
     * Returns true only when name, load and both times match, with acrescimo added to the
     * reference times. Floats are compared with ==, so 2.0 and 2.0000001 count as different.
     */
    boolean comparaAtemporal(TarefaParaComparacao tar, TarefaParaComparacao tar2, float acrescimo){

         if (tar.getNome().equals(tar2.getNome()) &&
            (tar.getChegada() + acrescimo == tar2.getChegada()) &&
            (tar.getSaida() + acrescimo == tar2.getSaida()) &&
            tar.getCarga() == tar2.getCarga()){

             return true;
         }

         return false;
    }

    /**
     * Entries with a null name are skipped. The selector and nomeTarefas receive names in the same
     * order, so a selector index is also a chart row. vetorNomes is then rebuilt from nomeTarefas,
     * replacing the array allocated in the constructor.
     */
    void preencheJComboBox(){

        Iterator iteradorNomes =  tarefasList.iterator();
        TarefaParaComparacao tar;

        while(iteradorNomes.hasNext()){
        tar = (TarefaParaComparacao)iteradorNomes.next();
          //se nao tiver nome eh sinal que nao eh tarefa
          if (tar.getNome()!= null){
                tarefaComboBox.addItem(tar.getNome().toString());
                nomeTarefas.add(new String (tar.getNome()));
          }

       }
        vetorNomes = nomeTarefas.toArray(new String[nomeTarefas.size()]);

    }
    /**
     * Returns the task's row index, or vetorNomes.length when the name is absent.
     */
    public int retornaNumeroTarefa(String nomeTarefa){

        int indy = 0;
        for(indy =0; indy<vetorNomes.length;indy++){
            if(nomeTarefa.equals(vetorNomes[indy]))
                return indy;
        }

        return indy;

    }
    /**
     * Handles one Next press. All three fields must be filled and parse as floats, times must be
     * non-negative, and entrance must not come after release. The load must equal release minus
     * entrance exactly, so 2, 5, 3 passes while 2, 5, 2 is rejected. An entry that starts before
     * the previous release is also refused, and every path clears the fields.
     */
    public void avaliarEntrada(){
        if(!entradaTextField.getText().equals("") && !saidaTextField.getText().equals("") && !cargaTextField.getText().equals("")){
            float entrada, saida, carga;
            try{
                entrada = Float.parseFloat(entradaTextField.getText());
                saida = Float.parseFloat(saidaTextField.getText());
                carga = Float.parseFloat(cargaTextField.getText());
            }catch(NumberFormatException ex){
                saidaTextArea.append("Invalid input values, try again"+"\n");
                this.limpaCampos();
                return;
            }
            boolean cargaTeste = (saida-entrada) == carga;

            if (entrada< 0 || saida <0 || (entrada > saida) || carga < 0 || !cargaTeste ){
                saidaTextArea.append("Invalid input values, try again"+"\n");
                this.limpaCampos();
            }else{
                if (entrada < ultimoValor){
                    saidaTextArea.append("Time of entrance cannot be smaller than previous task release time"+"\n");
                    JOptionPane.showMessageDialog(null, "Time of entrance cannot be smaller than previous task release time ");
                }else{
                    TarefaParaComparacao tar = new TarefaParaComparacao();
                    tar.setChegada(entrada);
                    tar.setSaida(saida);
                    tar.setCarga(carga);
                    tar.setNome(tarefaComboBox.getSelectedItem().toString());
                    // Raising ultimoValor keeps the next entries in time order and free of
                    // overlap.
                    ultimoValor = saida;

                    saidaTextArea.append("T:"+tar.getNome()+ " Arr:"+tar.getChegada()+" S:"+tar.getSaida() +" L:"+tar.getCarga()+"\n");
                    // Entries are counted in cont. When the count reaches tamanhoEscalonamento,
                    // grading runs at once and correcao then disables Next.
                    if (cont <= tamanhoEscalonamento){
                        escalonamentoUsuario.add(tar);
                        cont++;
                        if (cont == tamanhoEscalonamento){
                            JOptionPane.showMessageDialog(null, "You provided enough scheduling points");
                            saidaTextArea.append("You provided enough scheduling points"+"\n");
                            this.correcao();
                        }
                        }else{
                            JOptionPane.showMessageDialog(null, "You provided enough scheduling points");
                            saidaTextArea.append("You provided enough scheduling points"+"\n");
                            this.correcao();
                        }
                 }
             }
            this.limpaCampos();
        }else{
            saidaTextArea.append("Empty field "+"\n");
        this.limpaCampos();
    }
    }

    /**
     * Dispatches by event source. Enter pressed in a text field or a change of the selector
     * reaches no branch and does nothing.
     */
    public void actionPerformed(ActionEvent e){
        if (e.getSource() == proximaButton){
            avaliarEntrada();
        }else{
            if(e.getSource() == cancelarButton ){
                try{
                    this.setClosed(true);
                }catch(PropertyVetoException ex){
                    // A vetoed close is ignored and the frame stays open.
                    ex.toString();
                }
          }else{

                    if (e.getSource() == zoomMaisButton || e.getSource() == zoomMenosButton){
                        aplicarZoom(e);
                    }else{

                        // Unchecking the ruler needs one repaint to erase the line, because mouse
                        // moves stop repainting once the ruler is off.
                        if (e.getSource() == reguaBox && !reguaBox.isSelected()){
                            graficoLabel.repaint();
                        }
                     }
           }
         }
    }
    /**
     * Doubles or halves escalaX within 1 to 16 and redraws the chart. Button states are set after
     * gerarImagemDoGrafico because that call enables both zoom buttons. Setting them afterwards
     * keeps Zoom + off at 16 and Zoom - off at 1.
     */
    private void aplicarZoom(ActionEvent ev) {
        if(ev.getSource() == zoomMaisButton){
            escalaX *= 2;
            gerarImagemDoGrafico();
            if (escalaX>1)
                zoomMenosButton.setEnabled(true);
            if (escalaX == 16)
                zoomMaisButton.setEnabled(false);
        }else{
            if (escalaX /2 >= 1){
                escalaX /=  2;
                gerarImagemDoGrafico();
            }
            if (escalaX == 1)
                zoomMenosButton.setEnabled(false);
            if (escalaX < 16)
                zoomMaisButton.setEnabled(true);
        }
        graficoIcon = new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);

        painelScroll.setPreferredSize(new Dimension(620,375));
     }

        /**
         * Draws a dashed line with dashes of tamanhoDoPontilhado pixels and gaps of
         * tamanhoDoEspaco pixels. For example, a horizontal 100-pixel line with values 1 and 4
         * steps 5 pixels at a time. It draws 20 dashes at 0, 5, ..., 95, then a final segment from
         * 100 to the end point.
         */
        public void desenharLinhaPontilhada( Graphics g,
    int x1,
    int y1,
    int x2,
    int y2,
    double tamanhoDoPontilhado,
    double tamanhoDoEspaco)
{
        // Checa se a linha é um ponto e trata aquilo...
        if( x1 == x2 && y1 == y2 ) {
         // A zero-length line is drawn as a single point and the method returns early, which also
         // avoids dividing by a zero length below.
         g.drawLine(x1, y1, x2, y2);
        return;
        }

        // Calcula o tamanho da linha baseado nas coordenadas 
        double tamanhoDaLinha = Math.sqrt( (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1) );

        // Incremento X e Y para avançar no espaçamento
        double xIncEspaco = (x2-x1)/(tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
        double yIncEspaco = (y2-y1)/(tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));

        // Incremento X e Y para avançar no pontilhado
        double xIncPontilhado = (x2-x1)/(tamanhoDaLinha/(tamanhoDoPontilhado));
        double yIncPontilhado = (y2-y1)/(tamanhoDaLinha/(tamanhoDoPontilhado));

        // Desenha as linhas pontilhadas com o espaço
        int contador = 0;
        for(double i = 0;i < tamanhoDaLinha - tamanhoDoPontilhado;i += tamanhoDoPontilhado+tamanhoDoEspaco)
        {

        g.drawLine(
        (int)(x1+xIncEspaco*contador),
        (int)(y1+yIncEspaco*contador),
        (int)(x1+xIncEspaco*contador+xIncPontilhado),
        (int)(y1+yIncEspaco*contador+yIncPontilhado));

        contador++;
        }

         // Draws the remainder up to the exact end point when the last step still lies on the
         // line, covering what the loop's rounding leaves.
         if(((tamanhoDoPontilhado+tamanhoDoEspaco) * contador) <= tamanhoDaLinha) // Desenhar pontilhado final
        g.drawLine(
       (int)(x1+xIncEspaco*contador),
        (int)(y1+yIncEspaco*contador),
         x2,
       y2);
        }


 }
