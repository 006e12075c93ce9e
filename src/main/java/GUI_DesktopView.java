/*
 * Builds the simulator's main window: a menu bar of scheduling algorithms over a desktop pane that
 * hosts one internal input window per request. The constructor creates each menu item through
 * ConstroiMenuItem, which registers this frame as the single listener, then montarGUI arranges the
 * menus, adds the desktop and sizes, centres and shows the frame. actionPerformed tells items
 * apart by object identity and either shows a dialog, exits, or builds the matching task-entry
 * window and hands it to CriarJInternalFrame. That helper uses the static desktop field, so a
 * GUI_DesktopView must be constructed before anything calls it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GUI_DesktopView extends JFrame implements ActionListener
{
    //JMenuBar, JMenu and JMenuItems
    JMenu monoMenu, multiMenu, helpMenu, menuGeralMenu;
    JMenuBar menuBar;
    /**
     * Only this item is created at its declaration; field initializers run before the constructor
     * body, so it is already non-null when passed to ConstroiMenuItem, while the rest are created
     * just before their own setup call.
     */
    JMenuItem taxaMonotonicaMenuItem = new JMenuItem(),
              servidorDeferenciaMenuItem, servidorEsporadicoMenuItem, trocaPrioridadeMenuItem,
              topoPrioridadeMenuItem, miopeMenuItem, leilaoMenuItem, leilaoFocadoMenuItem,
              particionamentoMenuItem, alocacaoModulosMenuItem, ajudaMenuItem, sairMenuItem, sobreMenuItem;
   
    //JDesktopPanel
    Dimension desktopDimension, desktopGUIDimension;
    /**
     * Static so that CriarJInternalFrame, also static, can reach it without a frame reference; it
     * stays null until montarGUI runs.
     */
    static JDesktopPane desktop;

    public GUI_DesktopView()
    {
        super("RTSim - Real-Time scheduling algorithms Simulator");
        ConstroiMenuItem(taxaMonotonicaMenuItem, "Rate Monotonic", 't');

        servidorDeferenciaMenuItem = new JMenuItem();
        ConstroiMenuItem(servidorDeferenciaMenuItem, "Deferrable Server", 'D');

        servidorEsporadicoMenuItem = new JMenuItem();
        ConstroiMenuItem(servidorEsporadicoMenuItem, "Sporadic Server", 'E');
        
        trocaPrioridadeMenuItem = new JMenuItem();
        ConstroiMenuItem(trocaPrioridadeMenuItem, "Priority Exchange", 'P');

        topoPrioridadeMenuItem = new JMenuItem();
        ConstroiMenuItem(topoPrioridadeMenuItem, "Priority Ceiling", 'o');

        miopeMenuItem = new JMenuItem();
        ConstroiMenuItem(miopeMenuItem, "Miopic", 'm');

        leilaoMenuItem = new JMenuItem();
        ConstroiMenuItem(leilaoMenuItem, "Bidding", 'l');

        leilaoFocadoMenuItem = new JMenuItem();
        ConstroiMenuItem(leilaoFocadoMenuItem, "Focussed Addressing Bidding", 'f');
        
        particionamentoMenuItem = new JMenuItem();
        // Disabled items cannot fire actions, so this one and Modules/Allocation never reach
        // actionPerformed while they stay disabled.
        particionamentoMenuItem.setEnabled(false);
        ConstroiMenuItem(particionamentoMenuItem, "Partitioning", 'p');

        alocacaoModulosMenuItem = new JMenuItem();
        alocacaoModulosMenuItem.setEnabled(false);
        ConstroiMenuItem(alocacaoModulosMenuItem, "Modules/Allocation", 'a');
         
        ajudaMenuItem = new JMenuItem();
        ConstroiMenuItem(ajudaMenuItem, "Help", 'a');

        sobreMenuItem = new JMenuItem();
        ConstroiMenuItem(sobreMenuItem, "About", 'r');

        sairMenuItem = new JMenuItem();
        ConstroiMenuItem(sairMenuItem, "Exit", 's');
               
        monoMenu  = new JMenu("Monoprocessors");
        multiMenu  = new JMenu("Multiprocessors");
        helpMenu  = new JMenu("Help");
        menuGeralMenu = new JMenu(" General  ");
        menuBar = new JMenuBar();

        // Must run last: it adds the items and menus created above, and a null item here would
        // make the add calls fail.
        montarGUI();
    }
    
    private void montarGUI()
    {
        monoMenu.add(taxaMonotonicaMenuItem);
        monoMenu.addSeparator();
        monoMenu.add(servidorDeferenciaMenuItem);
        monoMenu.add(servidorEsporadicoMenuItem);
        monoMenu.addSeparator();
        monoMenu.add(trocaPrioridadeMenuItem);
        monoMenu.add(topoPrioridadeMenuItem);

        multiMenu.add(miopeMenuItem);
        multiMenu.addSeparator();
        multiMenu.add(leilaoMenuItem);
        multiMenu.add(leilaoFocadoMenuItem);
        multiMenu.addSeparator();
        multiMenu.add(particionamentoMenuItem);
        multiMenu.add(alocacaoModulosMenuItem);

        helpMenu.add(ajudaMenuItem);
        helpMenu.addSeparator();

        menuGeralMenu.add(sobreMenuItem);
        menuGeralMenu.addSeparator();
        menuGeralMenu.add(sairMenuItem);

        menuBar.add(monoMenu);
        menuBar.add(multiMenu);
        // The glue takes up the spare width, pushing Help and General to the right end of the bar.
        menuBar.add(Box.createHorizontalGlue());
        menuBar.add(helpMenu);
        menuBar.add(menuGeralMenu);            
    
        setJMenuBar(menuBar);
        
        desktop = new JDesktopPane();
        desktop.setBackground(new Color(50, 50, 200));
        
        getContentPane().add(desktop);
        desktopDimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Both fields now refer to the same Dimension object, so resizing desktopGUIDimension
        // below also changes desktopDimension; the screen size is therefore copied into widthDesk
        // and heightDesk first.
        desktopGUIDimension = desktopDimension;

        double widthDesk = desktopDimension.getWidth();
        double heightDesk = desktopDimension.getHeight();
        
        //Ajuste percentual da janela principal em relação a tela
        desktopGUIDimension.setSize(3*desktopDimension.getWidth()/4, 4*desktopDimension.getHeight()/5);
        // The window is three quarters of the screen width and four fifths of its height; for a
        // 1920x1080 screen that gives 1440x864.
        double widthGUI = desktopGUIDimension.getWidth();
        double heightGUI = desktopGUIDimension.getHeight();

        //Para colocar super janela no centro da tela:
        Point meioDaTela = new Point();
        // Half the leftover space on each side centres the frame; with the 1920x1080 example, posX
        // = (1920-1440)/2 = 240 and posY = (1080-864)/2 = 108, truncated to int for the Point.
        double posX = (widthDesk - widthGUI)/2;
        double posY = (heightDesk - heightGUI)/2;
        meioDaTela.setLocation((int) posX, (int) posY);

        setLocation(meioDaTela);       
        setSize(desktopGUIDimension);
        // The frame is shown here, inside the constructor, so it is already visible when main sets
        // the close operation.
        setVisible(true);
    }

    /**
     * Registering this frame on every item means actionPerformed must recognise each source
     * itself; an item built without a matching branch falls through to the "Not available."
     * dialog.
     */
    private void ConstroiMenuItem(JMenuItem menuIt, String text, char mnemonic)
    {
        menuIt.setText(text);
        menuIt.setMnemonic(mnemonic);
        menuIt.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Sources are compared with == against the stored fields, so only these exact item objects
        // match; the branches are checked in order and the first match wins.
        if (e.getSource() == sairMenuItem) System.exit(0);
        else if (e.getSource() == sobreMenuItem)
		{
                     JOptionPane.showMessageDialog(null, "RTsim is a simulator of real-time scheduling \nalgorithms aimed primarily as a teaching tool. " +
						"\n\nIt is a product under development at GSPD, \nthe Parallel and Distributed Systems Laboratory, " +
						"\nof Paulista State University - UNESP", "About RTsim", JOptionPane.INFORMATION_MESSAGE);
		}
        else if (e.getSource() == ajudaMenuItem)
		{
			JOptionPane.showMessageDialog(null, "To use RTsim you have to:\n\n" +
								 "1. Choose a scheduling algorithm. \n" +
								 "2. Provide the input data, either through standard input or a stored file. \n" +
								 "   - Note that specific algorithms open different input windows to get data. \n" +
								 "3. For each task you have to click the \"Insert\" button to actually enter the data.\n" +
								 "4. Before executing the simulation you have to choose between just simulating, \n" +
								 "    practicing your own scheduling skills point-by-point, \"Practice Mode\" \n" +
								 "    or performing a schedule skills' test, \"Quizz Mode\". \n" +
								 "5. After entering all tasks, push the \"Finish\" button to proceed.", "General help",
								 JOptionPane.INFORMATION_MESSAGE);
		}
        else if (e.getSource() == taxaMonotonicaMenuItem)
        {
            GUI_EntradaTarefasTaxaMonotonica entradaTarefasGUI =  new GUI_EntradaTarefasTaxaMonotonica();
            CriarJInternalFrame(entradaTarefasGUI);
        }
        else if ((e.getSource() == servidorDeferenciaMenuItem) ||
                 (e.getSource() == servidorEsporadicoMenuItem))
        {
            // Both server items share one input window class, which is told which algorithm to run
            // through this label string.
            String escolhaAlg;
            if (e.getSource() == servidorDeferenciaMenuItem)
                escolhaAlg = "Deferrable Server";
            else
                escolhaAlg = "Sporadic Server";

            GUI_EntradaTarefasServidores entradaTarefasPeriodicasAperiodicasGUI =  new GUI_EntradaTarefasServidores(escolhaAlg);
            CriarJInternalFrame(entradaTarefasPeriodicasAperiodicasGUI);
        }
        else if (e.getSource() == miopeMenuItem)
        {
            GUI_EntradaTarefasMiope entradaTarefasMiope = new GUI_EntradaTarefasMiope("Miopic");
            CriarJInternalFrame(entradaTarefasMiope);
        }
        else if (e.getSource() == leilaoMenuItem)
        {
            GUI_EntradaTarefasLeilao entradaTarefasLeilao = new GUI_EntradaTarefasLeilao("Bidding");
            CriarJInternalFrame(entradaTarefasLeilao);
        }
        else if (e.getSource() == leilaoFocadoMenuItem)
        {
            GUI_EntradaTarefasLeilaoFocado entradaTarefasLeilao = new GUI_EntradaTarefasLeilaoFocado("Focussed Addressing Bidding");
            CriarJInternalFrame(entradaTarefasLeilao);
        }
        else if (e.getSource() == topoPrioridadeMenuItem)
        {
            GUI_EntradaTarefasTopoPrioridade entradaTarefasTopo = new GUI_EntradaTarefasTopoPrioridade();
            CriarJInternalFrame(entradaTarefasTopo);
        }
        else if (e.getSource() == trocaPrioridadeMenuItem)
        {
            GUI_EntradaTarefasTrocaPrioridade entradaTarefasTroca = new GUI_EntradaTarefasTrocaPrioridade();
            CriarJInternalFrame(entradaTarefasTroca);
        }
        else JOptionPane.showMessageDialog(null, "Not available.", "Soon...", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Packing first gives the internal frame its preferred size before it joins the desktop;
     * internal frames start hidden, so it must be made visible to appear, and each call adds a new
     * window rather than reusing one.
     */
    public static void CriarJInternalFrame(JInternalFrame jif)
    {
        jif.pack(); 
        desktop.add(jif, BorderLayout.CENTER);
        jif.setVisible(true);
    }

    /**
     * The close operation is set on the instance after construction, so closing the main window
     * ends the program just as the Exit item does.
     */
    public static void main(String args[])
    {
        GUI_DesktopView deskView = new GUI_DesktopView();
        deskView.setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
