/*
 * Draws a scheduling timeline for a list of semaphore-aware tasks into an off-screen image and
 * shows it in a scrollable internal frame with zoom, ruler, save and statistics controls. The
 * constructor stores the tasks, the time limit and the semaphore names, and renders the image once
 * through gerarImagemDoGrafico. It then wraps the image in an icon on a label and lays out the
 * buttons. Time t maps to pixel x = 45 + t*escalaX, and each task gets its own 50-pixel row. Zoom
 * changes escalaX, re-renders the whole image and swaps the label's icon, so the fields grafico
 * and g always refer to the latest drawing, which is what saving writes.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GUI_GraficoMonoComSemaforo extends JInternalFrame implements ActionListener {

    /**
     * Drawing context of the current grafico; replaced each time the image is regenerated, so it
     * must not be cached elsewhere.
     */
    Graphics2D g;
    BufferedImage grafico;
    Image graficoTemp;
    /**
     * Tasks to plot, in row order: the task at list position n is drawn in row n, starting at y =
     * n*50.
     */
    ArrayList<TarefaComSemaforo> tarefas;
    /**
     * Ordered semaphore names; a semaphore's position in this list picks its fill color, cycling
     * through four colors.
     */
    ArrayList<String> semaforos;
    ImageIcon graficoIcon;
    JPanel graficoPanel, botoesPanel;
    JScrollPane scrollPane;
    JLabel graficoLabel;
    JButton fecharButton, salvarButton, maisZoomButton, menosZoomButton, estatsButton;
    JCheckBox reguaBox;
    String escalonador, dataString;
    Container container;
    /**
     * limite is the last time unit shown; X and Y are the mouse position used by the ruler;
     * escalaX is pixels per time unit, kept between 1 and 16 by the zoom buttons.
     */
    int limite, X, Y, escalaX;

// **************************************************************************************************************************************************************
// CONSTRUTOR DA CLASSE ******************************************************************************************************************************
// **************************************************************************************************************************************************************

    public GUI_GraficoMonoComSemaforo(ArrayList<TarefaComSemaforo> tarefs, int lim, String escal, String data, ArrayList<String> listaSemaforos) {

        // Arguments to the JInternalFrame constructor give a frame that is not resizable but is
        // closable and maximizable.
        super("Scheduling Plot - "+escal,false,true,true);

        dataString          =data;
        container           =getContentPane();
        semaforos           =listaSemaforos;
        tarefas             =tarefs;
        limite              =lim;
        escalonador         =escal;
        // Starting scale of 2 pixels per time unit, so zoom can go down once (to 1) or up three
        // times (4, 8, 16).
        escalaX             =2;

        // Must run before the ImageIcon below is built, since it creates grafico from the fields
        // assigned just above.
        gerarImagemDoGrafico();

        reguaBox            =new JCheckBox("Show ruler");
            reguaBox.addActionListener(this);
        graficoPanel        =new JPanel();
            graficoPanel.setBackground(Color.BLACK);

        // Converte a imagem na variavel grafico para 'icone' para poder ser usada em um JLabel
        graficoIcon         =new ImageIcon(grafico);
        // Anonymous label subclass so the ruler can be painted over the icon on each repaint
        // without touching the stored image, which keeps the saved PNG free of the ruler.
        graficoLabel        =new JLabel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (reguaBox.isSelected()) {
                    g.setColor(Color.black);
                    g.drawLine(X, 0, X, graficoPanel.getHeight());
                    // Ruler label turns pixel X back into a time value by removing the 45-pixel
                    // left margin. Example: escalaX=2, X=145 gives 100/2=50.
                    g.drawString("t = "+((X-45)/escalaX), X+4, Y);
                }
            }
        };
            graficoLabel.setIcon(graficoIcon);
            // Ruler tracking works only while the box is ticked; otherwise mouse motion does
            // nothing.
            graficoLabel.addMouseMotionListener(new MouseMotionListener() {

                public void mouseDragged(MouseEvent e) { }

                public void mouseMoved(MouseEvent e) {
                    if (reguaBox.isSelected()) {
                        // The stored X is shifted one pixel right of the pointer, and the vertical
                        // line and its time label are drawn from these coordinates.
                        X=e.getX()+1; Y=e.getY();
                        graficoLabel.repaint();
                    }
                }
            });
        graficoPanel.add(graficoLabel);
        scrollPane          =new JScrollPane(graficoPanel);
            // Both scroll bars are always shown, because the image width grows with limite and
            // escalaX and the height grows with the task count.
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollPane.setPreferredSize(new Dimension(620,375));
        maisZoomButton      =new JButton("Zoom +");
            maisZoomButton.addActionListener(this);
        menosZoomButton     =new JButton("Zoom -");
            menosZoomButton.addActionListener(this);
        salvarButton        =new JButton("Save plot");
            salvarButton.addActionListener(this);
        estatsButton        =new JButton("Statistics");
            estatsButton.addActionListener(this);
        fecharButton        =new JButton("Close");
            fecharButton.addActionListener(this);
        botoesPanel         =new JPanel();

        // All components must exist before montarGUI adds them and calls pack.
        montarGUI();
    }

// **************************************************************************************************************************************************************
// METODOS DA CLASSE *********************************************************************************************************************************
// **************************************************************************************************************************************************************

    private void montarGUI() {

        botoesPanel.add(maisZoomButton);
        botoesPanel.add(menosZoomButton);
        botoesPanel.add(salvarButton);
        botoesPanel.add(estatsButton);
        botoesPanel.add(fecharButton);
        botoesPanel.add(reguaBox);
        container.add(scrollPane, BorderLayout.NORTH);
        container.add(botoesPanel, BorderLayout.SOUTH);

        // pack sizes the frame from the scroll pane's preferred 620x375 plus the button row, then
        // the frame is shown immediately on construction.
        pack(); setVisible(true);
    }

// FUNCAO GERADORA DO GRAFICO ***********************************************************************************************************************

    // Metodo reponsavel por gerar o objeto imagem grafico com o desenho do grafico conforme atributos da classe
    public void gerarImagemDoGrafico() {

        // Row index of the task being drawn; it is advanced for every task, whether or not it ever
        // executed, so rows never overlap.
        int numeroDaTarefa=0;
        boolean term=false;
        TarefaComSemaforo tarefaTemp=null;

        // Criando o objeto gráfico
        grafico     =new BufferedImage((escalaX*limite)+(2*45),(tarefas.size()*50)+80,BufferedImage.TYPE_INT_RGB);
        g           =grafico.createGraphics();

        // Configurando o fundo do grafico
        BasicStroke stroke=new BasicStroke(1.25f);
        g.setStroke(stroke);
        g.setColor(Color.WHITE);
        g.fillRect(0,0, grafico.getWidth(), grafico.getHeight());

        // Configurando as bordas do grafico
        g.setColor(Color.BLACK);
        // Frame border inset 15 pixels from every edge; the dotted north and south lines below sit
        // a further 15 pixels inside it.
        g.drawRect(15,15,grafico.getWidth()-30, grafico.getHeight()-30);

        // Escrevendo o Titulo do grafico
        g.drawString(escalonador,grafico.getWidth()/2-35,10);

        // Plotando as linhas horizontais de limite do grafico
        desenharLinhaPontilhada(g,45,30,grafico.getWidth()-45, 30,1.0,1.0); // NORTH
        desenharLinhaPontilhada(g, 45, grafico.getHeight()-30, grafico.getWidth()-45, grafico.getHeight()-30, 1.0, 1.0); // SOUTH

        // Plotando as setas, rascuinhos e linhas pontilhadas de referencia do tempo
        for(int e=45; e<=(limite*escalaX)+50;e+=10*escalaX) {
            // Pintando as linhas pontilhadas de 10 em 10 e a do i=limite, desenhando os 'rascuinhos' de 1 em 1
            if(((e-45)==0)||(((e-45)%50)==0)) { // Linhas a cada 10 linhas
                desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30, 1.0,4.0);
                g.drawString(""+(e-45)/escalaX,e,42);
            } else {
                // Adds a labelled line at t=limite, reached only when limite*escalaX falls on a
                // tick step, for example when limite is a multiple of 10.
                if((e-45)==(limite*escalaX)) { // Linha em i=limite
                    desenharLinhaPontilhada(g, e, 30, e, grafico.getHeight()-30, 1.0,4.0);
                    g.drawString(""+(e-45)/escalaX,e,42);
                } else { // Linhas a cada linha
                    g.drawLine(e, 30, e, 30+2); // Linhas das setas superiores
                    g.drawLine(e, grafico.getHeight()-30, e, (grafico.getHeight()-30)-2); // Linhas das setas inferiores
                }
            }
        }

        // Definindo algumas cores e criando o objeto para iterar pela ArrayList das tarefas
        Color cores[]=new Color[5];
        cores[0]    =new Color(153, 50, 204);
        cores[1]    =new Color(58, 95, 205);
        cores[2]    =new Color(102, 205, 0);
        cores[3]    =new Color(255, 106, 106);
        cores[4]    =new Color(135, 206, 250);
        Color coresSemaforos[]=new Color[4];
        coresSemaforos[0]=new Color(103, 231, 48); //verde
        coresSemaforos[1]=new Color(245, 156, 22); // laranja
        coresSemaforos[2]=new Color(44, 160, 250); // azul
        coresSemaforos[3]=new Color(90, 90, 90); // cinza
        Iterator<TarefaComSemaforo> it = tarefas.iterator();
        
        // Grafando cada uma das tarefas
        while (it.hasNext()) {
            tarefaTemp=it.next();
            g.setColor(cores[numeroDaTarefa%5]);
                // Baseline of the row across the whole time range, at row offset 80; the execution
                // bars stand 26 pixels above it.
                g.drawLine(45, (numeroDaTarefa*50)+80, (escalaX)*limite+45, (numeroDaTarefa*50)+80);
                // A null start-time list means the task was never scheduled, handled by the else
                // branch with a text note.
                if (tarefaTemp.getTemposInicioDeExecucaoList()!=null) {
                    float listaOcorrenciasTemp[];
                    // Plotando as entregas e flechas do grafico
                    listaOcorrenciasTemp=getTemposDeOcorrencias(tarefaTemp);
                        // Algoritmo para plotar as linhas de entregas de cada tarefa
                        for (int z = 0; z < listaOcorrenciasTemp.length && listaOcorrenciasTemp[z]<=limite; z++) {
                            g.drawLine((45+(int) listaOcorrenciasTemp[z]*escalaX), (numeroDaTarefa*50)+50, (45+(int) listaOcorrenciasTemp[z]*escalaX), (numeroDaTarefa*50)+80);
                            int[] xArray={(45+(int) listaOcorrenciasTemp[z]*escalaX),(45+(int) listaOcorrenciasTemp[z]*escalaX)+3,(45+(int) listaOcorrenciasTemp[z]*escalaX)-3};
                            int[] yArray={(numeroDaTarefa*50)+48,(numeroDaTarefa*50)+54,(numeroDaTarefa*50)+54};
                            g.fillPolygon(xArray, yArray, xArray.length);
                        }

                    // Plotando as barras de execucao da tarefa no grafico corrente
                    for(int i=0; i<tarefaTemp.getTemposInicioDeExecucaoList().size();i++) {

                        Float inicio             =tarefaTemp.getTemposInicioDeExecucaoList().get(i);
                        // If no matching end exists, the bar runs to limite.
                        Float termino            =(float) limite;
                        ArrayList<Float> temposTermino=new ArrayList<>(Utilitarios.juntarDuasListas(tarefaTemp.getTemposInterrupcaoDeExecucaoList(), tarefaTemp.getTemposTerminoDeExecucaoList()));

                        if (i<temposTermino.size()) {
                            // A negative entry flags a finishing point that gets a downward
                            // triangle; its absolute value is the real time.
                            if (temposTermino.get(i)<0) { // pintar flecha
                                term=true;
                            }
                            termino=Math.abs(temposTermino.get(i));
                        }
                        // Clipping to limite also drops the finishing triangle, since the real end
                        // lies outside the plot.
                        if(termino>limite) { // se o termino for maior que o limite, entao termino=limite
                            termino=(float)limite;
                            term=false;
                        }
                        // Bars whose start lies beyond limite are skipped entirely.
                        if((inicio<=limite)&&(termino<=limite)) {
                            // Desenhando as linhas que delimitam o inicio e o fim de cada instancia da TAREFA no grafico
                             g.drawLine(45+(escalaX*inicio.intValue()), (numeroDaTarefa*50)+80, 45+(escalaX*inicio.intValue()), (numeroDaTarefa*50)+54);
                             g.drawLine(45+(escalaX*termino.intValue()),(numeroDaTarefa*50)+80,45+(escalaX*termino.intValue()),(numeroDaTarefa*50)+54);

                             // Desenhando a linha pontilhada branca que divide as instancias de uma mesma tarefa
                             g.setColor(Color.white);
                             desenharLinhaPontilhada(g,45+(escalaX*inicio.intValue()),(numeroDaTarefa*50)+80,45+(escalaX*termino.intValue()),(numeroDaTarefa*50)+80,1.0,5.0);
                             g.setColor(cores[numeroDaTarefa%5]);
                             // Desenhando a linha de execução da tarefa
                             g.drawLine(45+(escalaX*inicio.intValue()),(numeroDaTarefa*50)+54,45+(escalaX*termino.intValue()),(numeroDaTarefa*50)+54);
                             // Desenhando o triangulo inferior de identificacao
                             if(term) {
                                 int[] xArray={45+(termino.intValue()*escalaX),(45+(termino.intValue()*escalaX))+3,(45+(termino.intValue()*escalaX))-3};
                                 int[] yArray={(numeroDaTarefa*50)+80,(numeroDaTarefa*50)+76,(numeroDaTarefa*50)+76};
                                 g.fillPolygon(xArray, yArray, xArray.length);
                             }
                        }
                        // Reset so the next bar draws a triangle only if its own end entry is
                        // negative.
                        term=false;
                    }

                    // Incluindo o texto do nome da tarefa na esquerda do grafico
                    g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa*50)+72);

                    // Pintando os requerimentos de semaforos
                    if(tarefaTemp.getTemSemaforo()) {
                        ArrayList<RegistroDeExecucaoDaRC> registroIO;
                        int posXreg,posYreg,altura,largura,numS;
                        Float inicioR,terminoR;
                        Iterator iteradorRegistro;
                        RegistroDeExecucaoDaRC objetoReg;

                        registroIO=tarefaTemp.getRegistroDeExecucaoDaRC();
                            if(registroIO!=null) {
                                iteradorRegistro=registroIO.iterator();
                                    while(iteradorRegistro.hasNext()) {
                                    objetoReg=(RegistroDeExecucaoDaRC)iteradorRegistro.next();
                                    // Looks the semaphore up by name; a name missing from the list
                                    // gives -1, which shows an error dialog and ends the whole
                                    // program.
                                    numS=semaforos.indexOf(objetoReg.getNomeSemaforo());
                                        if(numS<0||numS>semaforos.size()) {
                                            JOptionPane.showMessageDialog(null, "Error, semaphore not found");
                                            System.exit(1);
                                        }
                                    g.setColor(coresSemaforos[numS%4]);
                                    // Records with an empty start or end list draw nothing.
                                    if((objetoReg.getTemposTerminoExecucaoDaRClist().size()!=0)&&(objetoReg.getTemposInicioExecucaoDaRClist().size()!=0)) {
                                        inicioR=0.0f;terminoR=0.0f;
                                        for(int k=0;k<objetoReg.getTemposInicioExecucaoDaRClist().size();k++) {
                                            // Start times without a matching end time are not
                                            // drawn: the loop takes the previous pair and leaves
                                            // before drawing.
                                            if(k>=objetoReg.getTemposTerminoExecucaoDaRClist().size()) {
                                                terminoR=objetoReg.getTemposTerminoExecucaoDaRClist().get(k-1);
                                                inicioR=objetoReg.getTemposInicioExecucaoDaRClist().get(k-1);
                                                break;
                                            } else {
                                                terminoR=objetoReg.getTemposTerminoExecucaoDaRClist().get(k);
                                                inicioR=objetoReg.getTemposInicioExecucaoDaRClist().get(k);
                                            }
                                            // Ends past limite are clipped so the block stops at
                                            // the plot edge.
                                            if(terminoR>limite) {
                                                terminoR=(float)limite;
                                            }
                                            if((inicioR<=limite)&&(terminoR<=limite)) {
                                                posXreg=45+(escalaX*inicioR.intValue());
                                                posYreg=(numeroDaTarefa*50)+54;
                                                altura=23;
                                                // Width is the duration in pixels minus one, leaving
                                                // a one-pixel gap. Example: start 10, end 15,
                                                // escalaX=2 gives x=65 and width 9; the 23-pixel
                                                // height fills row offsets 54 to 76.
                                                largura=((terminoR.intValue()-inicioR.intValue())*escalaX)-1;
                                                g.fillRect(posXreg,posYreg,largura,altura);
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    
                    numeroDaTarefa++;
                } else { // Nenhuma tarefa foi escalonada no grafico corrente
                    // Unscheduled tasks still get their name and a note in their row, so later
                    // rows keep their positions.
                    g.drawString(tarefaTemp.getNome(), 25, (numeroDaTarefa*50)+72);
                    g.drawString("Never executed", 85, (numeroDaTarefa*50)+72);
                    numeroDaTarefa++;
                }
        }
    }

    /**
     * Computes each release time as arrival plus i periods, one per occurrence. Example: arrival
     * 2, period 10, 3 occurrences gives 2, 12, 22. Zero occurrences yields an empty array, so no
     * arrows are drawn.
     */
    public float[] getTemposDeOcorrencias(TarefaComSemaforo tare) {
        float periodo=tare.getPeriodo();
        float ocorrencias[];

        ocorrencias=new float[tare.getNumeroDeOcorrencias()];
        for(int i=0; i<tare.getNumeroDeOcorrencias();i++) {
            ocorrencias[i]=periodo*i+tare.getChegada();
        }
        return ocorrencias;
    }

// **************************************************************************************************************************************************************
// ACTION LISTENER ***********************************************************************************************************************************
// **************************************************************************************************************************************************************

    public void actionPerformed(ActionEvent e) {
        // A vetoed close leaves the frame open; the exception text is built but not reported
        // anywhere.
        if(e.getSource()==fecharButton) {
            try {
                setClosed(true);
            } catch (PropertyVetoException ex) {
                ex.toString();
            }
        } else if(e.getSource()==reguaBox) {
            // Unticking the ruler needs a repaint to erase the last line; ticking it shows nothing
            // until the mouse moves.
            if(!reguaBox.isSelected()) {
                graficoLabel.repaint();
            }
        } else if((e.getSource()==maisZoomButton)||(e.getSource()==menosZoomButton)) {
            aplicarZoom(e);
            // The container is repainted so the label's new, larger or smaller icon is laid out
            // inside the scroll pane.
            container.repaint();
        } else if(e.getSource()==estatsButton) {
            // The statistics frame takes plain Tarefa objects, so the task list is converted
            // before the frame is opened.
            ArrayList<Tarefa> tarefasList = converteTarefas(tarefas);
            GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(tarefasList,escalonador,dataString));
        } else if(e.getSource()==salvarButton) {
            salvarGrafico();
            // Disabled after the first attempt, even if writing failed, so the plot can be saved
            // only once per frame.
            salvarButton.setEnabled(false);
        }
    }

    // Converte ArrayList<TarefaComSemaforo> tarefa em ArrayList<Tarefa> para passagem para o JIF GUI_EstatisticasMono
    private ArrayList<Tarefa> converteTarefas(ArrayList<TarefaComSemaforo> taref) {

        TarefaComSemaforo tarefaAux;
        Iterator novoIterador;
        Tarefa novaTarefa;
        ArrayList<Tarefa> tarefasConvertidasList = new ArrayList<>();

        ArrayList<Float> temposInicio, temposInterrupcao, temposTermino, temposEntrega, temposAtraso;
        String nom;
        int numOcorrencias, numAtrasos;
        float carg, cheg;
        boolean ja;

        novoIterador = taref.iterator();
        while (novoIterador.hasNext()) {
            tarefaAux = (TarefaComSemaforo) novoIterador.next();
            temposInicio = tarefaAux.getTemposInicioDeExecucaoList();
            temposInterrupcao = tarefaAux.getTemposInterrupcaoDeExecucaoList();
            temposTermino = tarefaAux.getTemposTerminoDeExecucaoList();
            temposEntrega = tarefaAux.getTemposEntregaList();
            temposAtraso = tarefaAux.getTemposAtrasoList();
            numOcorrencias = tarefaAux.getNumeroDeOcorrencias();
            numAtrasos = tarefaAux.getNumeroDeAtrasos();
            nom = tarefaAux.getNome();
            carg = tarefaAux.getCarga();
            cheg = tarefaAux.getChegada();
            ja = tarefaAux.isJaExecutou();
            novaTarefa=new Tarefa(temposInicio,temposInterrupcao,temposTermino,temposEntrega,temposAtraso,numOcorrencias,numAtrasos,ja,nom,carg,cheg);
            tarefasConvertidasList.add(novaTarefa);
        }
        return tarefasConvertidasList;
    }

// **************************************************************************************************************************************************************
// MANIPULANDO O GRAFICO *****************************************************************************************************************************
// **************************************************************************************************************************************************************

    private void aplicarZoom(ActionEvent ev) {
        if (ev.getSource()==maisZoomButton) { // Damos ZOOM+ do grafico, se for o caso
            // Scale doubles per click: 2, 4, 8, 16. The plus button is disabled at 16, which caps
            // both the scale and the image width.
            escalaX=escalaX*2;
            gerarImagemDoGrafico();
            if(escalaX>1) { menosZoomButton.setEnabled(true); }
            if(escalaX==16) { maisZoomButton.setEnabled(false); }
        } else { // Damos ZOOM- do grafico, se for o caso
            // Halving is skipped when it would give 0, so the scale never drops below 1, and the
            // minus button is disabled once it reaches 1.
            if((escalaX/2)>=1) {
                escalaX=escalaX/2;
                gerarImagemDoGrafico();
            }
            if(escalaX==1) { menosZoomButton.setEnabled(false); }
            if(escalaX<16) { maisZoomButton.setEnabled(true); }
        }
        // A fresh icon is needed because gerarImagemDoGrafico replaced grafico with a new image
        // object; the old icon still points at the previous one.
        graficoIcon=new ImageIcon(grafico);
        graficoLabel.setIcon(graficoIcon);
        // The preferred viewport size is set back to 620x375 so the scroll pane keeps its size
        // while the image inside grows or shrinks.
        scrollPane.setPreferredSize(new Dimension(620,375));
    }

    private void salvarGrafico() {
        try {
            // File name is the scheduler name plus the data string with a .png extension, relative
            // to the working directory, so a second save would overwrite the first.
            File file = new File(escalonador+dataString+".png");
            // Only grafico is written, so the ruler, painted on the label alone, never shows in
            // the file.
            ImageIO.write(grafico, "png", file);
            JOptionPane.showMessageDialog(null, "Image saved as "+file.getName()+" with success", "Image saved...", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error trying to save image!", "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }
    // **************************************************************************************************************************************************************
// METODOS DE DESENHO DE LINHAS *********************************************************************************************************************
// **************************************************************************************************************************************************************

    /**
     * Function to draw dashed lines in Graphics panel.
     * @param g Graphics object in used
     * @param x1 origin xpos
     * @param y1 origin ypos
     * @param x2 destiny xpos
     * @param y2 destiny ypos
     * @param tamanhoDoPontilhado dash size
     * @param tamanhoDoEspaco gap size
     */
    public void desenharLinhaPontilhada(Graphics g, int x1, int y1, int x2, int y2, double tamanhoDoPontilhado, double tamanhoDoEspaco){
        //Desenha uma linha simples se os parâmetros de origem e destino forem iguais
        if(x1 == x2 && y1 == y2){
            // A zero-length line would make the length below 0 and divide by zero, so a single
            // point is drawn instead.
            g.drawLine(x1, y1, x2, y2);
            return;
        }
        //Calcula o tamanho da linha
        double tamanhoDaLinha = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        //Calcula o valor em x e y que deve ser aumentado em cada passo para que o tamanho da linha seja atingido
        double xIncEspaco = (x2 - x1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
        double yIncEspaco = (y2 - y1) / (tamanhoDaLinha/(tamanhoDoPontilhado+tamanhoDoEspaco));
        //Calcula o valor em x e y que deve ser aumentado em cada passo para que o tamanho do pontilhado seja atingido
        double xIncPontilhado = (x2 - x1) / (tamanhoDaLinha/tamanhoDoPontilhado);
        double yIncPontilhado = (y2 - y1) / (tamanhoDaLinha/tamanhoDoPontilhado);
        //Desenha os pontilhados simulando o espaço com o xInc e yInc
        int contador = 0;
        // Draws one dash per step while a whole dash still fits before the end. Example: a
        // 100-pixel line with dash 1 and gap 4 gives 20 dashes starting at offsets 0 to 95.
        for(double i = 0; i < tamanhoDaLinha-tamanhoDoPontilhado; i += tamanhoDoPontilhado+tamanhoDoEspaco){
            g.drawLine((int)(x1 + xIncEspaco * contador), (int)(y1 + yIncEspaco * contador),
                    (int)(x1 + xIncEspaco * contador + xIncPontilhado), (int)(y1 + yIncEspaco * contador + yIncPontilhado));
            contador++;
        }
        //Desenha o último pontilhado da linha (se ele estiver dentro da linha)
        if((tamanhoDoPontilhado+tamanhoDoEspaco) * contador <= tamanhoDaLinha){
            g.drawLine((int)(x1 + xIncEspaco * contador), (int)(y1 + yIncEspaco * contador), x2, y2);
        }
    }
}
