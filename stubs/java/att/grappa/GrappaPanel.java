// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : le panneau Swing qui
// dessine un Graph aux positions donnees par dot (clusters, aretes, fleches, noeuds, etiquettes).
package att.grappa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class GrappaPanel extends JPanel {

	private static final long serialVersionUID = 1L ;
	// marge autour du dessin, en pixels
	static final int MARGE = 10 ;

	Graph graphe ;
	// garde sans effet : ce substitut ne transmet aucun clic
	GrappaListener ecouteur = null ;
	boolean ajuster = false ;

	public GrappaPanel(Graph graphe) {
		this.graphe = graphe ;
		graphe.panneaux.add(this) ;
		setBackground(Color.white) ;
		setFont(new Font(Font.SERIF, Font.PLAIN, 14)) ;
	}

	public void addGrappaListener(GrappaListener ecouteur) {
		this.ecouteur = ecouteur ;
	}

	// vrai : le dessin est reduit ou agrandi a la taille du panneau
	public void setScaleToFit(boolean ajuster) {
		this.ajuster = ajuster ;
		repaint() ;
	}

	// la boite englobante de dot plus les marges (pour que le JScrollPane defile)
	public Dimension getPreferredSize() {
		Rectangle2D bb = graphe.getBoundingBox() ;
		return new Dimension((int) Math.ceil(bb.getWidth()) + 2 * MARGE,
				(int) Math.ceil(bb.getHeight()) + 2 * MARGE) ;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g) ;
		Graphics2D g2 = (Graphics2D) g.create() ;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON) ;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON) ;
		g2.setColor(Color.black) ;
		if (ajuster) {
			Dimension taille = getPreferredSize() ;
			double echelle = Math.min(getWidth() / (double) taille.width, getHeight() / (double) taille.height) ;
			g2.scale(echelle, echelle) ;
		}
		// dot a son axe y vers le haut : un point (x, y) de dot est dessine en (x, -y) apres cette
		// translation, soit y' = bb.height - y (plus la marge)
		Rectangle2D bb = graphe.getBoundingBox() ;
		g2.translate(MARGE - bb.getX(), MARGE + bb.getMaxY()) ;
		for (Graph.Element cluster : graphe.clusters) {
			double[] boite = Graph.DonneNombres(cluster.attributs.get("bb")) ;
			if (boite.length == 4)
				g2.draw(new Rectangle2D.Double(boite[0], -boite[3], boite[2] - boite[0], boite[3] - boite[1])) ;
			DessineTexte(g2, cluster.attributs.get("label"), cluster.nom, Point(cluster.attributs.get("lp"))) ;
		}
		DessineTexte(g2, graphe.attributs.get("label"), graphe.nom, Point(graphe.attributs.get("lp"))) ;
		for (Graph.Element arete : graphe.aretes)
			DessineArete(g2, arete) ;
		for (Graph.Element noeud : graphe.noeuds)
			DessineNoeud(g2, noeud) ;
		g2.dispose() ;
	}

	// une ellipse (ou une boite, un point, un double cercle) de la taille donnee par dot, en pouces
	void DessineNoeud(Graphics2D g2, Graph.Element noeud) {
		Point2D centre = Point(noeud.attributs.get("pos")) ;
		if (centre == null)
			return ;
		double[] largeur = Graph.DonneNombres(noeud.attributs.getOrDefault("width", "0.75")) ;
		double[] hauteur = Graph.DonneNombres(noeud.attributs.getOrDefault("height", "0.5")) ;
		double l = largeur.length > 0 ? largeur[0] * 72 : 54, h = hauteur.length > 0 ? hauteur[0] * 72 : 36 ;
		double x = centre.getX() - l / 2, y = centre.getY() - h / 2 ;
		String forme = noeud.attributs.getOrDefault("shape", "ellipse") ;
		if (forme.equals("point")) {
			g2.fill(new Ellipse2D.Double(x, y, l, h)) ;
			return ;
		}
		if (forme.equals("box") || forme.equals("rect") || forme.equals("rectangle") || forme.equals("square"))
			g2.draw(new Rectangle2D.Double(x, y, l, h)) ;
		else if (!forme.equals("plaintext") && !forme.equals("plain") && !forme.equals("none"))
			g2.draw(new Ellipse2D.Double(x, y, l, h)) ;
		if (forme.equals("doublecircle"))
			g2.draw(new Ellipse2D.Double(x + 4, y + 4, l - 8, h - 8)) ;
		DessineTexte(g2, noeud.attributs.getOrDefault("label", "\\N"), noeud.nom, centre) ;
	}

	// pos = "e,x,y s,x,y x,y x,y ..." : les points de controle de splines de Bezier (1 + 3n points),
	// "e" la pointe de la fleche d'arrivee, "s" celle de depart ; plusieurs splines separees par ';'
	void DessineArete(Graphics2D g2, Graph.Element arete) {
		String pos = arete.attributs.getOrDefault("pos", "") ;
		for (String spline : pos.split(";")) {
			Point2D fin = null, debut = null ;
			List<Point2D> points = new ArrayList<Point2D>() ;
			for (String morceau : spline.trim().split("\\s+")) {
				Point2D point = Point(morceau.replaceFirst("^[es],", "")) ;
				if (morceau.startsWith("e,"))
					fin = point ;
				else if (morceau.startsWith("s,"))
					debut = point ;
				else if (point != null)
					points.add(point) ;
			}
			if (points.isEmpty())
				continue ;
			boolean bezier = (points.size() - 1) % 3 == 0 ;
			Path2D chemin = new Path2D.Double() ;
			chemin.moveTo(points.get(0).getX(), points.get(0).getY()) ;
			for (int i = 1 ; i < points.size() ; i += bezier ? 3 : 1) {
				if (bezier)
					chemin.curveTo(points.get(i).getX(), points.get(i).getY(), points.get(i + 1).getX(),
							points.get(i + 1).getY(), points.get(i + 2).getX(), points.get(i + 2).getY()) ;
				else
					chemin.lineTo(points.get(i).getX(), points.get(i).getY()) ;
			}
			g2.draw(chemin) ;
			if (fin != null)
				DessineFleche(g2, points.get(points.size() - 1), fin) ;
			if (debut != null)
				DessineFleche(g2, points.get(0), debut) ;
		}
		DessineTexte(g2, arete.attributs.get("label"), arete.nom, Point(arete.attributs.get("lp"))) ;
	}

	// un triangle plein de la fin de la spline a la pointe
	void DessineFleche(Graphics2D g2, Point2D depuis, Point2D pointe) {
		double dx = pointe.getX() - depuis.getX(), dy = pointe.getY() - depuis.getY() ;
		double longueur = Math.hypot(dx, dy) ;
		if (longueur == 0)
			return ;
		double nx = -dy / longueur * 3.5, ny = dx / longueur * 3.5 ;
		Path2D fleche = new Path2D.Double() ;
		fleche.moveTo(pointe.getX(), pointe.getY()) ;
		fleche.lineTo(depuis.getX() + nx, depuis.getY() + ny) ;
		fleche.lineTo(depuis.getX() - nx, depuis.getY() - ny) ;
		fleche.closePath() ;
		g2.fill(fleche) ;
	}

	// une etiquette dot centree sur le point : \n, \l et \r finissent une ligne centree, a gauche
	// ou a droite ; \N est le nom de l'element, \G celui du graphe
	void DessineTexte(Graphics2D g2, String etiquette, String nom, Point2D centre) {
		if (etiquette == null || centre == null)
			return ;
		// chaque ligne commence par sa justification : 'n', 'l' ou 'r'
		List<String> lignes = new ArrayList<String>() ;
		StringBuilder ligne = new StringBuilder() ;
		for (int i = 0 ; i < etiquette.length() ; i++) {
			char c = etiquette.charAt(i) ;
			if (c != '\\' || i + 1 == etiquette.length()) {
				ligne.append(c) ;
				continue ;
			}
			char d = etiquette.charAt(++i) ;
			if (d == 'n' || d == 'l' || d == 'r') {
				lignes.add(d + ligne.toString()) ;
				ligne.setLength(0) ;
			} else if (d == 'N')
				ligne.append(nom) ;
			else if (d == 'G')
				ligne.append(graphe.nom) ;
			else
				ligne.append(d) ;
		}
		if (ligne.length() > 0 || lignes.isEmpty())
			lignes.add("n" + ligne) ;
		FontMetrics mesures = g2.getFontMetrics() ;
		int largeurMax = 0 ;
		for (String l : lignes)
			largeurMax = Math.max(largeurMax, mesures.stringWidth(l.substring(1))) ;
		double y = centre.getY() - lignes.size() * mesures.getHeight() / 2.0 + mesures.getAscent() ;
		for (String l : lignes) {
			int largeur = mesures.stringWidth(l.substring(1)) ;
			double x = centre.getX() - largeurMax / 2.0 ;
			if (l.charAt(0) == 'n')
				x = centre.getX() - largeur / 2.0 ;
			else if (l.charAt(0) == 'r')
				x = centre.getX() + largeurMax / 2.0 - largeur ;
			g2.drawString(l.substring(1), (float) x, (float) y) ;
			y += mesures.getHeight() ;
		}
	}

	// le point "x,y" de dot dans le repere du dessin (y retourne), null s'il est absent
	static Point2D Point(String valeur) {
		double[] xy = Graph.DonneNombres(valeur) ;
		return xy.length < 2 ? null : new Point2D.Double(xy[0], -xy[1]) ;
	}
}
