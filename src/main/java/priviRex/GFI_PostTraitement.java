package priviRex;

import java.util.ArrayList;

/**
 * Post-processing on the cluster graph. It picks at most one initial and one final sub-state per
 * cluster and factors transitions that every sub-state of a cluster shares.
 */
public class GFI_PostTraitement extends GFI_Datas
{
	/** {@code class} permettant de manipuler un couple formé d'un numero d'état, et de la hiérarchie à laquelle il
	 *  appartient au sein du {@code graphe des clusters}
	 */
	public class TypeUnEtat
	{
		/**
		 * Numbers are indices in the intermediate format; whether they name a cluster or a state
		 * depends on Hierarchie.
		 */
		int Etat ; /**< Numero de l'état */
		/**
		 * 0 means a cluster and 1 a sub-state; Freres, Ext and the factorisation only test these
		 * two values.
		 */
		int Hierarchie ; /**< Hiérarchie sur laquelle se trouve l'état */
		
		/** Constructeur de la classe {@code TypeUnEtat}
		 *  @param numEtat Numero de l'état
		 *  @param hierarchie Hiérarchie sur laquelle se trouve l'état
		 */
		TypeUnEtat(int numEtat,int hierarchie)
		{
			this.Etat = numEtat ;
			this.Hierarchie = hierarchie ;
		}
	} ;
	
	/* VARIABLES GLOBALES :*/
	private ArrayList<TypeUnEtat> QInit = null ; /**< Liste d’états initiaux, liste des états c tels qu’il existe une transition (c,(hc,i),e,(hc',k)) dans
												 *    T(E, {e}, A) et hc = 0. */
	private ArrayList<TypeUnEtat> QFin = null ; /**< Liste d’états finaux, liste des états c tels qu’il existe une transition (c,(hc,i),e,(hc',k)) dans
												 *   T(E, {e}, A) et hc'= 0. */
	private ArrayList<ArrayList<QuadrupletEntiers>> TransitionsARetirer= new ArrayList<ArrayList<QuadrupletEntiers>>() ;
	/**< Transitions a retirer . Voir TransitionsAAjouter pour comprendre un peu mieux cette liste  */
	private ArrayList<QuadrupletEntiers> TransitionsAAjouter= new ArrayList<QuadrupletEntiers>() ;
	/**< Transitions factorisées remplaçant chaque groupe de TransitionsARetirer (même indice) :
	 *   d = 0 : le départ est le cluster (hiérarchie 0), d = 1 : l'arrivée est le cluster */

	/** Méthode renvoyant une version textuelle de l'ensemble {@code list} de part sa version brute
	 * @param list Ensemble à transformer en {@code String}
	 * @return La version textuelle de l'ensemble {@code list}
	 */
	String ListeEtatVersString(ArrayList<TypeUnEtat> list)
	{
		// An empty list gives an empty string; otherwise the couples are comma-separated, e.g.
		// (E3,1),(E5,1). A null list throws NullPointerException.
		String s = new String() ;
		if ( list.size() >= 1 )
			s = "(E" + list.get(0).Etat + ","+ list.get(0).Hierarchie + ")" ;
		for(int i=1;i<list.size();i++)
			s = s + ",(E" + list.get(i).Etat + ","+ list.get(i).Hierarchie + ")";
		return s ;
	}
	
	/** Constructeur de la classe {@code GFI_PostTraitement}
	 * @param Term Objet permettant d'effectuer des opération liées au terminal
	 */
	GFI_PostTraitement(PrintWriterPriviRex Term){	super(Term) ;	}
	
	/** Constructeur de la classe {@code GFI_PostTraitement}
	 * @param Term Objet permettant d'effectuer des opération liées au terminal
	 * @param nbe Nombre d'état existants ( dans le format intermédiaire )
	 * @param nbev Nombre d'événements existants ( dans le format intermédiaire )
	 */
	GFI_PostTraitement(PrintWriterPriviRex Term,int nbe,int nbev){	super(Term,nbe,nbev) ;	}
	
	/** Méthode déterminant si deux états sont frères : tous deux clusters (hiérarchie 0), ou tous deux
	 *  sous-états (hiérarchie 1) d'un même cluster
	 * @param premier Premier état
	 * @param second Second état
	 * @return Vrai si les deux états sont frères, faux sinon
	 */ 
	boolean Freres(TypeUnEtat premier,TypeUnEtat second)
	{	return (premier.Hierarchie==1 && second.Hierarchie==1 && DonneNumClusterFromEtat(premier.Etat)==DonneNumClusterFromEtat(second.Etat)) ||
				(premier.Hierarchie==0 && second.Hierarchie==0) ;
	}
	
	/** Fonction qui détermine si l'état {@code premier} est en position externe par rapport à l'état {@code second}
	 * @param premier Premier état
	 * @param second Second état
	 * @return Vrai si l'affirmation précédente est vraie. Faux s'il s'agit de l'affirmation inverse
	 */
	boolean Ext(TypeUnEtat premier,TypeUnEtat second)
	{	return !Freres(premier,second) && !(premier.Hierarchie==1 && second.Hierarchie==0 && DonneNumClusterFromEtat(premier.Etat)==second.Etat) &&
				   !(premier.Hierarchie==0 && second.Hierarchie==1 && DonneNumClusterFromEtat(second.Etat)==premier.Etat) ;
	}
	
	/** Fonction renvoyant le nombre de transitions arrivant sur l'état pris en paramètre depuis un état externe
	 * @param etat Etat pris en compte dans le calcul
	 * @return Le nombre de transitions venant d'états en position externe par rapport à l'état pris en paramètre
	 */
	int NbDepuisExt(TypeUnEtat etat)
	{	if (etat.Hierarchie==0) return 0 ;
		// A cluster (hierarchy 0) always counts zero.
		int s = 0 ; // on va etre au plus en O(NbEtatsCharges*NbEvCharges)
		// Every state i is taken as a sub-state source and each event j counts once when its d is
		// neither 0 nor -1. Sources count only if Ext holds: neither siblings nor a cluster paired
		// with its own sub-state.
		for(int i=0;i<AttConnues.length;i++)
			for(int j=0;j<AttConnues[i][etat.Etat].length;j++)
				if (AttConnues[i][etat.Etat][j].statut != TjrsF && AttConnues[i][etat.Etat][j].statut != Inconnu && Ext(new TypeUnEtat(i,1),etat))	s++ ;
		return s ;
	}
	
	/** Fonction renvoyant le nombre de transitions partant de l'état {@code etat} vers un état extérieur
	 * @param etat Etat pris en compte dans le calcul
	 * @return Le nombre de transitions menant de l'état pris en paramètre vers des états extérieurs
	 */
	int NbVersExt(TypeUnEtat etat)
	{
		// Mirror of NbDepuisExt with etat as the source, reading AttConnues[etat][i][j] for every
		// target i and event j.
		if (etat.Hierarchie==0) return 0;
		int s = 0 ; // on va etre au plus en O(NbEtatsCharges*NbEvCharges)
		for(int i=0;i<AttConnues[etat.Etat].length;i++)
			for(int j=0;j<AttConnues[etat.Etat][i].length;j++)
			if (AttConnues[etat.Etat][i][j].statut != TjrsF && AttConnues[etat.Etat][i][j].statut != Inconnu && Ext(etat,new TypeUnEtat(i,1))) s++ ;
		return s ;
	}
	
	/** Fonction capable de determiner l'etat "c" tel que ce dernier soit un etat initial compte tenu
	 *	de la définition de ces derniers,
	 *  en ne retenant qu'un seul etat initial
	 * @param Cluster Cluster sur lequel chercher l'état initial
	 * @return L'état initial trouvé, null s'il n'y en a pas
	 */
	TypeUnEtat ChoixSousEtatInitial(TypeUnEtat Cluster)
	{
		ArrayList<TypeUnEtat> entree = new ArrayList<TypeUnEtat>() ;
		for(int i=0;i<NbEtatDansCluster(Cluster.Etat);i++) entree.add(new TypeUnEtat(DonneEtatNDuCluster(Cluster.Etat,i),1)) ;
		// extraction des etats du cluster
		// on a eu soin de les lister sous forme de couple avec hierarchie 1 ici
		// puis on ne garde que les sous etats atteints par des transitions
		// venant de l'exterieur du cluster auquel ils appartiennent
		for(int i=entree.size()-1;i>=0;i--)	if ( NbDepuisExt(entree.get(i)) <= 0 )	//il retire les sous etats ne repondant pas a la condition precedente
			entree.remove(i) ;
		// on garde ceux qui recoivent le plus de transitions de l'exterieur
		for(int i=entree.size()-2;i>=0;i--)
		{
			// Walking backwards, the survivors after i all have the same count, the highest so far:
			// i is dropped when it has fewer external incoming transitions, all of them are dropped
			// when i has more, and an equal i stays with them.
			if ( NbDepuisExt(entree.get(i)) < NbDepuisExt(entree.get(i+1)) )
				entree.remove(i) ;
			else
				if ( NbDepuisExt(entree.get(i)) > NbDepuisExt(entree.get(i+1)) )
					entree.subList(i+1,entree.size()).clear() ;
		}
		
		// s'il reste au moins 2 sous etats, on conserve celui
		// qui presente le moins de fleches allant vers l'exterieur
		for(int i=entree.size()-2;i>=0;i--)
		{
			// The tie-break is reversed: of two neighbours, the one with more transitions to
			// external states is dropped.
			if ( NbVersExt(entree.get(i)) < NbVersExt(entree.get(i+1)) )
				entree.remove(i+1) ;
			else
				if ( NbVersExt(entree.get(i)) > NbVersExt(entree.get(i+1)) )
					entree.remove(i) ;
		} ;
		
		// The result is null when no sub-state is reached from outside. If ties remain, the first
		// in cluster order is returned.
		if ( entree.size() == 0 ) return null ;
		return entree.get(0) ;
	}
	
	/** Fonction capable de determiner l'etat "q" tel que cet etat soit un etat final compte tenu
	 *  de la définition de ces derniers,
	 *  en ne retenant, comme pour la fonction "ChoixSousEtatInitial", qu'un seul etat final
	 * @param Cluster Cluster sur lequel chercher l'état final
	 * @return L'état final trouvé, null s'il n'y en a pas
	 */
	TypeUnEtat ChoixSousEtatFinal(TypeUnEtat Cluster) // c'est le complement de la fonction ChoixSousEtatInitial
	{
		ArrayList<TypeUnEtat> sortie = new ArrayList<TypeUnEtat>() ;
		for(int i=0;i<NbEtatDansCluster(Cluster.Etat);i++)	sortie.add(new TypeUnEtat(DonneEtatNDuCluster(Cluster.Etat,i),1)) ;
		// Mirror of ChoixSousEtatInitial: a candidate needs a transition to an external state. The
		// most outgoing transitions come first, then the fewest incoming ones break ties.
		for(int i=sortie.size()-1;i>=0;i--)	if ( NbVersExt(sortie.get(i)) <= 0 )	sortie.remove(i) ;
		for(int i=sortie.size()-2;i>=0;i--)
		
			if ( NbVersExt(sortie.get(i)) < NbVersExt(sortie.get(i+1)) )
				sortie.remove(i) ;
			else
				if ( NbVersExt(sortie.get(i)) > NbVersExt(sortie.get(i+1)) )
					sortie.subList(i+1,sortie.size()).clear() ;
		
		for(int i=sortie.size()-2;i>=0;i--)
		{
			if ( NbDepuisExt(sortie.get(i)) < NbDepuisExt(sortie.get(i+1)) )
				sortie.remove(i+1) ;
			else
				if ( NbDepuisExt(sortie.get(i)) > NbDepuisExt(sortie.get(i+1)) )
					sortie.remove(i) ;
		} ;
		if ( sortie.size() == 0 ) return null ;
		return sortie.get(0) ;
	}
	
	/** Déterminer les etats intial et final de maniere a faire de chaque cluster un automate.
	 * Les états trouvés sont stockés dans QInit et QFin.
	 */
	void ChercheSousEtatsInitiauxEtFinaux()
	{
		QInit= new ArrayList<TypeUnEtat>()  ;
		QFin= new ArrayList<TypeUnEtat>()  ;
		for(int i=0;i<NbCluster();i++)
		{
			// Both lists get one entry per cluster, null when there is no candidate. All nulls are
			// then removed, so positions no longer match cluster numbers.
			QInit.add(ChoixSousEtatInitial(new TypeUnEtat(i,0))) ;
			QFin.add(ChoixSousEtatFinal(new TypeUnEtat(i,0))) ;
		}
		while(QInit.remove(null)) ;
		while(QFin.remove(null)) ;
	}
	
	/** Méthode identifiant si, à partir de deux états et d'un événement correspondant, une
	 *  transition permise par le système existe
	 * @param q1 Etat départ transition
	 * @param q2 Etat arrivée transition
	 * @param e Evenement associé à la transition
	 * @return Vrai si la transition spécifiée est valide, faux s'il s'agit du contraire
	 */
	private boolean TransitionValideExiste(int q1,int q2,int e)
	{
		// True only when DeclConnues[q1][e].statut and AttConnues[q1][q2][e].statut are both 1, 2 or 3; by
		// De Morgan the double negation is that conjunction.
		return !(!(DeclConnues[q1][e].statut==TjrsV || DeclConnues[q1][e].statut==AvecG || DeclConnues[q1][e].statut==NonPr) ||
						 	   !(AttConnues[q1][q2][e].statut==TjrsV || AttConnues[q1][q2][e].statut==AvecG || AttConnues[q1][q2][e].statut==NonPr) ) ;
	}
	
	/** Lance l'optimisation pour factoriser les transitions  */
	void FactoriseTransitions()
	{
		/* Factorisation des transitions par optimisation  */
		boolean tous ;
		// Each cluster and event is tried against every state outside the cluster in both
		// directions, so one pair can give two factorisations.
		for(int C=0;C<NbCluster();C++)
			for(int d=0;d<NbEvCharges;d++)
			{
				for(int q2=0;q2<NbEtatsCharges;q2++)
					if(DonneNumClusterFromEtat(q2)!=C)// le faire dans un sens
					{
						tous = true ;
						// tous stays true only if every sub-state of C has a valid transition on d
						// to q2. For a cluster with no sub-states it stays true.
						for(int q1=0;q1<NbEtatDansCluster(C);q1++)
							tous = tous && TransitionValideExiste(DonneEtatNDuCluster(C,q1),q2,d) ;
	
						if (tous)
						{
									
							// TransitionsARetirer and TransitionsAAjouter grow in step, so group j
							// is replaced by added transition j. AfficheBilanPostTraitement
							// depends on this pairing.
							TransitionsARetirer.add(new ArrayList<QuadrupletEntiers>()) ;
							String s ="Transitions \u00ef\u00bf\u00bd supprimer : \n";
							for(int i=0;i < NbEtatDansCluster(C) ;i++)
							{
								s=s+ " ((E"+DonneEtatNDuCluster(C,i)+",1),ev"+d+",(E"+q2+",1))\n";
								TransitionsARetirer.get(TransitionsARetirer.size()-1).add(new QuadrupletEntiers(DonneEtatNDuCluster(C,i),q2,d,0,null,null,null,null)) ;
							}
							terminal.writeDebug(s+ "\nTransition factris\u00ef\u00bf\u00bde sur \u00c3\u00a9tat d\u00ef\u00bf\u00bdpart \u00ef\u00bf\u00bd ajouter : \n"+ "((E"+C+",0),ev"+d+",(E"+q2+",1))\n") ;
							// Flag 0: cluster C is the source and q2 the target.
							TransitionsAAjouter.add(new QuadrupletEntiers(C,q2,d,0,null,null,null,null)) ;
						}
						// puis dans l'autre sens
						tous=true ;
						for(int q1=0;q1<NbEtatDansCluster(C);q1++)
							tous = tous && TransitionValideExiste(q2,DonneEtatNDuCluster(C,q1),d) ;
						if ( tous )
						{
							TransitionsARetirer.add(new ArrayList<QuadrupletEntiers>()) ;
							String s = "Transitions \u00ef\u00bf\u00bd supprimer : \n";
							for(int i=0;i < NbEtatDansCluster(C) ;i++)
							{
								s=s+ " ((E"+q2+",1),ev"+d+",(E"+DonneEtatNDuCluster(C,i)+",1))\n";
								// The fourth field is 1 here and 0 in the outgoing direction,
								// matching the flag of the added transition.
								TransitionsARetirer.get(TransitionsARetirer.size()-1).add(new QuadrupletEntiers(q2,DonneEtatNDuCluster(C,i),d,1,null,null,null,null)) ;
							}
							terminal.writeDebug(s+ "\nTransition factris\u00ef\u00bf\u00bde sur \u00c3\u00a9tat arriv\u00ef\u00bf\u00bde \u00ef\u00bf\u00bd ajouter : \n"+ "((E"+q2+",1),ev"+d+",(E"+C+",0))\n") ;
							// Flag 1: q2 is the source and cluster C the target, stored as (q2,C).
							TransitionsAAjouter.add(new QuadrupletEntiers(q2,C,d,1,null,null,null,null)) ;
						}
					}
			}// fin for
		// fin for construction transitions
	} ;
	
	/** Écrit, dans le fichier de debuggage s'il existe : <BR/>
	 * <ul> <li> L'étape dans le programme témoignant que l'on est surle point d'effectuer la factorisation/recherche
	 *        des sous-états initiaux et finaux </li>
	 *      <li> La liste contenant tous les sous-états initiaux </li>
	 *      <li> La liste contenant tous les sous-états finaux </li>
	 *      <li> La liste contenant toutes les transitions à rétirer </li>
	 *      <li> La liste contenant toutes les transitions à ajouter </li>
	 * </ul>
	 * @param NomEv Correspondances {@code Numero d’un évenement} <-> {@code Nom de l’évenement}
	 */
	void AfficheBilanPostTraitement(String[] NomEv)
	{
		terminal.writeOpenTitle("Factorisation et recherche sous-\u00c3\u00a9tats initiaux/finaux\n") ;
		// QInit and QFin must first be built by ChercheSousEtatsInitiauxEtFinaux; while they are
		// null this throws NullPointerException.
		terminal.write("QInit={"+ListeEtatVersString(QInit)+"}\n",false);
		terminal.write("QFin={"+ListeEtatVersString(QFin)+"}\n",false);
		terminal.write("Transitions factoris\u00ef\u00bf\u00bdes:\n",false);
		for (int j = 0; j < TransitionsARetirer.size(); j++)
		{
			terminal.writeOpenTitle2("Factorisation\n");
			terminal.write2("Remplacer :\n",false);
			for(int k=0;k < TransitionsARetirer.get(j).size() ;k++)
				terminal.write2(
						"   ((E"+(TransitionsARetirer.get(j).get(k).source)+",1),"+NomEv[TransitionsARetirer.get(j).get(k).evenement]+",(E"+(TransitionsARetirer.get(j).get(k).cible)+",1))\n",false);
			terminal.write2("Par :\n",false);
			// The source takes hierarchy d and the target 1-d. For example, (2,7,ev,d=0) prints
			// ((E2,0),ev,(E7,1)), and (7,2,ev,d=1) prints ((E7,1),ev,(E2,0)).
			terminal.write2(
					"   ((E"+(TransitionsAAjouter.get(j).source)+","+TransitionsAAjouter.get(j).statut+"),"+NomEv[TransitionsAAjouter.get(j).evenement]+",(E"+(TransitionsAAjouter.get(j).cible)+","+(1-TransitionsAAjouter.get(j).statut)+"))\n",false);
			terminal.writeCloseTitle2();
		} ;
		terminal.writeCloseTitle();
		terminal.writeClassic("\n\n",false);
	}
	
};
