/*
 * Opens the cleaning window over the main frame: it copies the frame's size and position, builds
 * one tab for projects and one for directories, and makes the main frame visible again when this
 * window closes. Both panels run their listing during initialisation, so the external commands are
 * issued as soon as the window is constructed.
 */
package priviRex.GUI;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class GestionOnglets extends JFrame {

	private static final long serialVersionUID = 7894565895819397L;
	private JFrame fGene;
	private JTabbedPane onglet;

	private void initialisation() {
		onglet = new JTabbedPane();

		ModeNettoyer PNB = new ModeNettoyer(this, fGene,
				"Nettoyage des projets existants");
		ModeNettoyerDossier PND = new ModeNettoyerDossier(this, fGene,
				"Nettoyage des dossiers existants");

		onglet.addTab("Projets", PNB);
		onglet.addTab("Dossiers", PND);
		onglet.setSelectedIndex(0);

		getContentPane().add(onglet);
	}

	public GestionOnglets(JFrame _fenetre) {
		super();
		this.setTitle("Mode nettoyage");
		this.setSize(_fenetre.getSize());
		this.setLocation(_fenetre.getLocation());
		// fGene must be set before initialisation, since both panels receive it as the frame to
		// show again.
		fGene = _fenetre;
		initialisation();
		// Closing is left to windowClosing, which shows the main frame and disposes this window
		// itself.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowListener() {

			public void windowActivated(WindowEvent evt) {
				evt.getWindow().paintAll(evt.getWindow().getGraphics());
			}

			public void windowClosed(WindowEvent evt) {
				fGene.setVisible(true);
			}

			public void windowClosing(WindowEvent evt) {
				fGene.setVisible(true);
				evt.getWindow().dispose();
			}

			public void windowDeactivated(WindowEvent evt) {
			}

			public void windowDeiconified(WindowEvent evt) {
				evt.getWindow().paintAll(evt.getWindow().getGraphics());
			}

			public void windowIconified(WindowEvent evt) {
			}

			public void windowOpened(WindowEvent evt) {
				evt.getWindow().paintAll(evt.getWindow().getGraphics());
			}
		});
	}
}
