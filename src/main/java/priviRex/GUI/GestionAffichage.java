/*
 * Window that shows generation results in a read-only text area, opened over an AppliGene window
 * with the same size and position. It has three buttons, all disabled at creation. RETOUR brings
 * back the AppliGene window and clears its dejaActive flag, and the two VISUALISER buttons open
 * the abstraction or refinement product in an AffichageDot window. The VISUALISER buttons get
 * listeners only when the dot output format is selected in
 * GestionFormatIntermediaire.TabFormatsSortie. Because the layout is null, paint re-places the
 * buttons and resizes the text area on every repaint.
 */
package priviRex.GUI;

import priviRex.GestionFormatIntermediaire;
import priviRex.priviRex_2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;


public class GestionAffichage extends JFrame
{
	private static final long serialVersionUID = 7894565895819394L;
	public JTextArea ResultatGeneration ;
	public JScrollPane barreDeroul ;
	public JButton bRetour ;
	public JButton bVisualiserAbstr ;
	public JButton bVisualiserRaff ;
	private AppliGene fGene ;
	
	public GestionAffichage(AppliGene fenetre)
	{
		this.setTitle("Generation en cours ...") ;
		this.setSize(fenetre.getSize()) ;
		this.setLocation(fenetre.getLocation()) ;
		fGene = fenetre ;
		// With a null layout, every component is placed by absolute setSize and setLocation, and
		// paint keeps them in step with the window size.
		this.getContentPane().setLayout(null) ;
		
		// Recherche de l'icone dans les entrees du classpath
		String cheminComplet  = System.getProperty("java.class.path") ;
        int debut = 0 ;
        int fin = cheminComplet.indexOf(":") ;
        if (fin < 0)
        	fin = cheminComplet.length() ;
        String cheminJar = cheminComplet.substring(debut, fin) ;
        File iconePriviRex = new File(cheminJar + "/../icons/PriviRex-V2.gif") ;
        // This is the same class-path scan for the icon as in AffichageDot.DotFrame: each
        // ':'-separated entry is tried until entry + "/../icons/PriviRex-V2.gif" exists.
        while (!iconePriviRex.exists() && fin > debut)
        {
        	debut = fin + 1 ;
        	fin = cheminComplet.indexOf(":", debut) ;
        	if (fin < 0)
        		fin = cheminComplet.length() ;
        	if (fin > debut)
        	{
        		cheminJar = cheminComplet.substring(debut, fin) ;
        		iconePriviRex = new File(cheminJar + "/../icons/PriviRex-V2.gif") ;
        	}
        }
        if (iconePriviRex.exists())
        {
        	try
        	{
        		cheminJar = iconePriviRex.getCanonicalPath() ;
        	}
        	catch(IOException ioe)
        	{
        	}
        	Image imagePriviRex = Toolkit.getDefaultToolkit().getImage(cheminJar);
        	this.setIconImage(imagePriviRex);
        }
        
		// The window does not close itself. windowClosing below shows fGene again, clears
		// dejaActive and then disposes the window.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE) ;
		
		this.addWindowListener ( new WindowListener() {
													public void windowActivated ( WindowEvent e )
													{
														// Repaints the whole window with its current
														// Graphics when it is activated, opened or
														// deiconified.
														e.getWindow().paintAll(e.getWindow().getGraphics()) ;
													}													
													
													public void windowClosed ( WindowEvent e )
													{
														// Runs after any dispose, including the one in
														// retourPriviRex, so fGene is shown again whichever
														// way the window goes.
														fGene.setVisible(true) ;
													}
													
													public void windowClosing ( WindowEvent e )
													{
														fGene.setVisible(true) ;
														fGene.dejaActive = false ;
														e.getWindow().dispose() ;
													}
													
													public void windowDeactivated ( WindowEvent e )
													{
														
													}
													
													public void windowDeiconified ( WindowEvent e )
													{
														e.getWindow().paintAll(e.getWindow().getGraphics()) ;
													}
													
													public void windowIconified ( WindowEvent e )
													{
														
													}
													
													public void windowOpened ( WindowEvent e )
													{
														e.getWindow().paintAll(e.getWindow().getGraphics()) ;
													}
						  });
		int dimension = this.getWidth() ;
		int largeurBouton = 190 ;
		int margeBords = 10 ;
		// Gap between the three 190-pixel buttons. For an 800-pixel window, (800 - 570 - 20 - 10)
		// / 2 = 100, which puts the buttons at x = 10, 300 and 590, the last ending at 780.
		int margeInter = ( dimension - 3 * largeurBouton - 2 * margeBords - 10) / 2 ;
		bRetour = new JButton("RETOUR") ;
		bRetour.setSize(largeurBouton, 30) ;
		bRetour.setLocation(margeBords, 10) ;
		this.getContentPane().add(bRetour) ;
		bRetour.addActionListener ( new ActionListener()
									{
										public void actionPerformed ( ActionEvent evt )
										{
											retourPriviRex() ;
										}
									} ) ;
		bRetour.setEnabled(false) ;
		
		bVisualiserAbstr = new JButton("VISUALISER (abstraction)") ;
		bVisualiserAbstr.setSize(largeurBouton, 30) ;
		bVisualiserAbstr.setLocation(margeBords + largeurBouton + margeInter , 10) ;
		this.getContentPane().add(bVisualiserAbstr) ;
		bVisualiserAbstr.setEnabled(false) ;
		
		bVisualiserRaff = new JButton("VISUALISER (raffinement)") ;
		bVisualiserRaff.setSize(largeurBouton, 30) ;
		bVisualiserRaff.setLocation(margeBords + largeurBouton + margeInter + largeurBouton + margeInter , 10) ;
		this.getContentPane().add(bVisualiserRaff) ;
		bVisualiserRaff.setEnabled(false) ;
		// Without the dot format flag these two buttons get no listener, so they do nothing even
		// once enabled.
		if ( GestionFormatIntermediaire.TabFormatsSortie[GestionFormatIntermediaire.FormatDot] )
		{
			bVisualiserAbstr.addActionListener ( new ActionListener()
													{
														public void actionPerformed ( ActionEvent evt )
														{
															VisualiserResultatAbstr() ;
														}
													} ) ;
			bVisualiserRaff.addActionListener ( new ActionListener()
														{
															public void actionPerformed ( ActionEvent evt )
															{
																VisualiserResultatRaff() ;
															}
														} ) ;
		}                                    
		
		ResultatGeneration = new JTextArea() ;
		ResultatGeneration.setText("") ;
		ResultatGeneration.setEditable(false) ;		
		ResultatGeneration.setFont(new Font("Courier", Font.PLAIN, 16));
		barreDeroul = new JScrollPane(ResultatGeneration) ;
		// Initial size only; paint resizes the scroll pane to the window.
		barreDeroul.setSize(770, 500) ;
		barreDeroul.setLocation(10, 50) ;
		this.getContentPane().add(barreDeroul) ;		
	}
	
	/**
	 * dispose also fires windowClosed, which shows fGene a second time.
	 */
	void retourPriviRex()
	{
		dispose();
		fGene.setVisible(true);
		fGene.dejaActive = false ;
	}
	
	/**
	 * A null path means no dot file was produced for the abstraction, and the click does nothing.
	 * A missing file is only logged. Each call opens a separate AffichageDot window.
	 */
	void VisualiserResultatAbstr()
	{
		if ( priviRex_2.CheminEtNomFichierAbstrProduitAuFormatDot != null )
		{
			try
			{
				AffichageDot.GestionAffichage(priviRex_2.CheminEtNomFichierAbstrProduitAuFormatDot) ;
			}
			catch(FileNotFoundException e)
			{
				System.err.println("File NotFound\n") ;
			}
		}
	}
 
	void VisualiserResultatRaff()
	{
		if ( priviRex_2.CheminEtNomFichierRaffProduitAuFormatDot != null )
		{
			try
			{
				AffichageDot.GestionAffichage(priviRex_2.CheminEtNomFichierRaffProduitAuFormatDot) ;
			}
			catch(FileNotFoundException e)
			{
				System.err.println("File NotFound\n") ;
			}
		}
	}

	/**
	 * Re-lays out the window on every paint. A width under 620 is raised to 620, where the gap is
	 * (620 - 570 - 30) / 2 = 10 and the buttons sit at x = 10, 210 and 410. The text area and
	 * scroll pane are painted directly before super.paint draws the frame.
	 */
	public void paint ( Graphics g )
	{
		int dimension = this.getWidth() ;
		if ( dimension < 620 )
		{
			dimension = 620 ;
			this.setSize(dimension, this.getHeight()) ;
		}
		
		Graphics gTexte = ResultatGeneration.getGraphics() ;
		ResultatGeneration.paint(gTexte) ;
		gTexte.dispose() ;
		// The scroll pane sits at (10, 50) and takes the width minus 30 and the height minus 85,
		// so an 800x600 window gives a 770x515 pane.
		barreDeroul.setSize(dimension - 30, this.getHeight() - 85) ;
		Graphics gBarre = barreDeroul.getGraphics() ;
		barreDeroul.paint(gBarre) ;
		gBarre.dispose() ;
		
		int largeurBouton = 190 ;
		int margeBords = 10 ;
		int margeInter = ( dimension - 3 * largeurBouton - 2 * margeBords - 10) / 2 ;
		bVisualiserAbstr.setLocation(margeBords + largeurBouton + margeInter , 10) ;
		bVisualiserRaff.setLocation(margeBords + largeurBouton + margeInter + largeurBouton + margeInter , 10) ;
		
		super.paint(g) ;
	}
}
