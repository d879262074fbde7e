/*
 * Holds the results of the proof steps on a state graph: whether each state is initial, whether
 * each event can fire in each state, whether an event leads from one state to another, and how
 * states group into clusters with an abstract-state equivalence. Most Nouv* methods record a
 * result and log a status line on the shared terminal, while the Donne* methods read results back
 * and give Inconnu where nothing is known. InitialiseNbEtats must run before InitialiseNbEvents,
 * since the event tables are sized from NbEtatsCharges. States found initial or reached become
 * Atteignable until NouvDecl marks them DejaEtudie, and DonneEtatsAVisiter returns the ones still
 * waiting.
 */
package priviRex;

import bob.expression.TExprIdentificateur;
import bob.predicat.TPredicat;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GFI_Datas {


	/**
	 * classe interne de Datas, utilisee pour stocker en memoire les informations relatives
	 * a l'etude d'un etat ou d'un evenement sur un etat fixe. Ces informations sont
	 * constituees de 4 entiers, de trois noms de fichiers et du predicat associe
	 */
	public class QuadrupletEntiers {
		/**
		 * Field meaning depends on the table: in DeclConnues cible holds the event index, and
		 * NouvEquiv stores its event argument in cible and its target in both evenement and
		 * statut.
		 */
		int source,cible, evenement;
		int statut; /* TjrsF, AvecG, TjrsV, NonPr ou Inconnu */
		TPredicat Pred;
		/**
		 * Empty strings in the placeholder cells made by InitialiseNbEvents, and null in
		 * transition lists and in equivalences beyond the first name.
		 */
		String NomFichT=null;
		String NomFichF=null;
		String NomFichG=null;
		QuadrupletEntiers(int source, int cible, int evenement, int statut,
				String NomFichT, String NomFichF, String NomFichG, TPredicat Pred) {
			this.source = source;
			this.cible = cible;
			this.evenement = evenement;
			this.statut = statut;
			this.NomFichT = NomFichT;
			this.NomFichG = NomFichG;
			this.NomFichF = NomFichF;
			this.Pred = Pred;
		}

	}


	/**
	 * A cell stays null until NouvInit records a result for that state, so readers must check for
	 * null, as EstInitial does.
	 */
	public QuadrupletEntiers[] EtatsInitiaux = null;
	public QuadrupletEntiers[][] DeclConnues = null; // [etatDepart][evenement]
	public QuadrupletEntiers[][][] AttConnues = null; // [etatDepart][etatArrivee][evenement]
	/**
	 * Indexed by the source passed to NouvEquiv; AfficheTout reads entries 0 to NbCluster()-1.
	 */
	public QuadrupletEntiers[] EquivEtatsConnues = null;

	/** ListeEtatsParCluster.get(i) renvoie la Liste des Etats du cluster d'indice i */
	public List<ArrayList<Integer>> ListeEtatsParCluster=null;
	public PrintWriterPriviRex terminal;
	/**
	 * Bounds used when allocating the tables and by DonneListeTransitions; set by
	 * InitialiseNbEtats and InitialiseNbEvents.
	 */
	public int NbEtatsCharges,NbEvCharges;
	// EtatsEtudies[i] vaut Inconnu, Atteignable (a visiter) ou DejaEtudie
	public int[] EtatsEtudies =null ;
	/**
	 * Worklist codes for EtatsEtudies, used together with Inconnu (-1) for a state not yet
	 * reached.
	 */
	public static final int Declenchable=0;
	public static final int Atteignable=1;
	public static final int DejaEtudie=2;
	/**
	 * Refers to the same array object as the configuration, so a change to an element through
	 * either name is seen by both.
	 */
	public static  boolean[] TabFormatsSortie=ConfigurationPriviRex.TabFormatsSortie;
	// la manière d'appeler les types de FormatSortie
	public static final int FormatDot=ConfigurationPriviRex.FormatDot;
	public static final int FormatHtml=ConfigurationPriviRex.FormatHtml;
	public static final int FormatGxl=ConfigurationPriviRex.FormatGxl;
	/**
	 * Proof outcome codes, as the status messages show: TjrsF never true, AvecG true under a
	 * condition, TjrsV always true, NonPr not proved; Inconnu marks no result yet.
	 */
	public static final int NonPr = 3; 
	public static final int TjrsV = 2;
	public static final int AvecG= 1;
	public static final int TjrsF= 0;
	public static final int Inconnu=-1;
	// la representation en caractere des Constantes, indexee par valeur+1
	public static final char[]	RepresentationConstantesPlus1 =  {'?','F','G','T','X'};

	public Vector<TExprIdentificateur> ListeVariables=null;
	public TPredicat Invariant=null;
	/**
	 * Leaves every table null; InitialiseNbEtats then InitialiseNbEvents must be called before any
	 * Donne* or Nouv* call that indexes them.
	 */
	GFI_Datas(PrintWriterPriviRex terminal) {
		super();
		EtatsInitiaux = null;
		DeclConnues = null;
		AttConnues = null;
		EquivEtatsConnues = null;
		this.terminal = terminal;
	}

	GFI_Datas(PrintWriterPriviRex terminal, int NbEtats, int NbEvents) {
		super();
		// EquivEtatsConnues must be null here so that InitialiseNbEvents allocates it; states are
		// sized first because the event tables use NbEtatsCharges.
		EquivEtatsConnues = null;
		this.terminal = terminal;
		InitialiseNbEtats(NbEtats);
		InitialiseNbEvents(NbEvents);
	}

	/**
	 * Reallocates EtatsInitiaux and the cluster lists only when their size differs, so a call with
	 * the same count keeps earlier initial results and cluster contents, whereas EtatsEtudies is
	 * always rebuilt with every state Inconnu.
	 */
	void InitialiseNbEtats(int Combien){
		NbEtatsCharges= Combien;
		if (EtatsInitiaux==null || EtatsInitiaux.length!=Combien)
		{ EtatsInitiaux=new QuadrupletEntiers[Combien];
		int i;
		for (i=0;i<Combien;i++){ EtatsInitiaux[i]=null;}
		}
		if (ListeEtatsParCluster==null || ListeEtatsParCluster.size()!=Combien)
		{
			// One empty list per state, so there are at most Combien clusters.
			ListeEtatsParCluster=new ArrayList<ArrayList<Integer>>(Combien);
			int i;
			for (i=0;i<Combien;i++){ ListeEtatsParCluster.add(new ArrayList<Integer>());}
		}
		EtatsEtudies =new int[Combien];
		int i;
		for (i=0;i<Combien;i++){ EtatsEtudies[i]=Inconnu;}
	}
	void InitialiseNbEvents(int Combien){
		int i,j,k;
		NbEvCharges=Combien;
		// Each table is built only when null, so a later call with another count changes
		// NbEvCharges but keeps the old table sizes.
		if (DeclConnues==null)
		{ DeclConnues=new QuadrupletEntiers[NbEtatsCharges][Combien];
		for ( i=0;i<NbEtatsCharges;i++)
			for ( j=0;j<Combien;j++)
			{ DeclConnues[i][j]=new QuadrupletEntiers(Inconnu,Inconnu,Inconnu,Inconnu,"",
					"","",null);}
		}

		if (AttConnues==null)
		{ AttConnues=new QuadrupletEntiers[NbEtatsCharges][NbEtatsCharges][Combien];
		for ( i=0;i<NbEtatsCharges;i++)
			for ( j=0;j<NbEtatsCharges;j++)
				for ( k=0;k<Combien;k++)
				{ AttConnues[i][j][k]=new QuadrupletEntiers(Inconnu,Inconnu,Inconnu,Inconnu,"",
						"","",null);}
		}

		if (EquivEtatsConnues==null)
		{	EquivEtatsConnues=new QuadrupletEntiers[NbEtatsCharges];
		for ( i=0;i<NbEtatsCharges;i++)
		{ EquivEtatsConnues[i]=new QuadrupletEntiers(Inconnu,Inconnu,Inconnu,Inconnu,"",
				"","",null);}
		}

	}

	int DonneNbEtats(){
		return NbEtatsCharges;
	}

	// statut d'initialite de l'etat, -1 s'il est inconnu
	int EstInitial(int etat) {
		// Returns Inconnu for an index out of range or for a state with no recorded result yet.
		if	(EtatsInitiaux != null
			&& etat >= 0 && etat < EtatsInitiaux.length
			&& EtatsInitiaux[etat] != null){
			return EtatsInitiaux[etat].statut;
		}
		else{
			return Inconnu; //Inconnue
		}

	}


	/* Permet de savoir si l'EtatDepart peut appeler l'evenement donne */
	int DonneDecl(int etat, int evenement) {
		// Indices are bounds-checked, but DeclConnues itself must already be allocated.
		if (etat >= 0 && etat < DeclConnues.length
				&& evenement >= 0 && evenement < DeclConnues[etat].length) {
			return DeclConnues[etat][evenement].statut;
		} else {
			return Inconnu; //Inconnu
		}

	}


	/* Permet de savoir si l'evenement mene de l'etatdepart vers l'etatarrivee */
	int DonneAtt(int etatDepart, int etatArrivee, int evenement) {
		if (etatDepart >= 0 && etatDepart < AttConnues.length
				&& etatArrivee >= 0 && etatArrivee < AttConnues[etatDepart].length
				&& evenement >= 0 && evenement < AttConnues[etatDepart][etatArrivee].length) {
			return AttConnues[etatDepart][etatArrivee][evenement].statut;
		} else {
			return Inconnu; //Inconnu
		}
	}

	// Permet de savoir si je connais deja l'EtatAbstrait EtatDepart
	int DonneEquiv(int etat) {
		// No bounds check; the value read is the cible argument given to NouvEquiv, which it
		// stores in statut.
		return EquivEtatsConnues[etat].statut;
	}

	/* Permet de savoir si je connais veritablement l'equivalence d'etat EtatDepart
	  si c'est le cas revoie l'EtatCible  */
	int DonneEquiv(int etatDepart,int val) {
		// Returns the event argument given to NouvEquiv, held in cible, only when the stored
		// statut (its cible argument) equals val; otherwise -1.
		return ( (EquivEtatsConnues[etatDepart].statut==val)
				?  EquivEtatsConnues[etatDepart].cible: -1);
	}


	String CommentaireDebugage(){
		// Appends the number of proofs done so far only in debug mode, otherwise an empty string.
		return (MethodesNonFonctionnelles.Debugage)? " (NbPr:"+MethodesNonFonctionnelles.NbPreuvesFaitesDepuisDemarrage +")":new String();
	}

	void NouvInit(int etat, int valeur, String NomFichT, String NomFichF, String NomFichG,
			TPredicat Pred){

		// Overwrites any earlier result; the three outcomes that may make the state initial
		// (TjrsV, AvecG, NonPr) queue it as Atteignable, while TjrsF leaves EtatsEtudies
		// unchanged.
		EtatsInitiaux[etat]= new QuadrupletEntiers(Inconnu,Inconnu, Inconnu,valeur,NomFichT,NomFichF,NomFichG,Pred);
		if (valeur==TjrsV){
			terminal.write("Statut : E"+etat+" est un ï¿½tat totalement initial."
					+ CommentaireDebugage()+"\n");
			EtatsEtudies[etat]= Atteignable;
		}
		else if (valeur==AvecG){
			terminal.write("Statut : E"+etat+" est un ï¿½tat partiellement initial."
					+ CommentaireDebugage()+"\n");
			EtatsEtudies[etat]= Atteignable;
		}
		else if (valeur==TjrsF){
			terminal.write("Statut : E"+etat+" n'est pas un ï¿½tat initial."+ CommentaireDebugage()+"\n",false);
		}
		else if (valeur==NonPr){
			terminal.write("Statut : Il n'a pu ï¿½tre montrï¿½ si E"+etat+" est un ï¿½tat initial." 
					+ CommentaireDebugage()+"\n");
			EtatsEtudies[etat]= Atteignable;
		}
		terminal.flush();
	}


	void NouvDecl(int etatDepart,int evenement, int valeur, String NomFichT,String NomFichF,
			String NomFichG,TPredicat Pred) {
		// Marking the start state as studied removes it from DonneEtatsAVisiter; the event index
		// goes into the cible field and evenement stays Inconnu.
		EtatsEtudies[etatDepart]=DejaEtudie;
		DeclConnues[etatDepart][evenement]=new QuadrupletEntiers
				(etatDepart,evenement, Inconnu, valeur,NomFichT,NomFichF,NomFichG,Pred);
	}
	
	//Permettant une affichage automatique du status de déclenchement
	void AfficheDecl(int etatDepart,int evenement){
		// Reads the stored result, so NouvDecl must have run for this pair; a placeholder with
		// Inconnu prints nothing but the terminal is still flushed.
		int valeur=DeclConnues[etatDepart][evenement].statut; 
		if (valeur==TjrsV){
			terminal.write("Statut : Ev"+"ï¿½nement dï¿½clenchable dans l'ï¿½tat " +etatDepart+" (Sans cond.)" 
					+ CommentaireDebugage()+"\n",false);

		}
		else if (valeur==AvecG){
			terminal.write("Statut : Ev"+"ï¿½nement dï¿½clenchable dans l'ï¿½tat " +etatDepart+" (Avec cond.)" 
					+ CommentaireDebugage()+"\n",false);
		}
		else if (valeur==TjrsF){
			terminal.write("Statut : Ev"+"ï¿½nement non dï¿½clenchable dans l'ï¿½tat "+etatDepart+"." 
					+ CommentaireDebugage()+"\n",false);
		}
		else if (valeur==NonPr){
			terminal.write("Statut : Il n'a pu ï¿½tre montrï¿½ si Ev"+evenement+" est dï¿½clenchable "
					+ "depuis "+ etatDepart + "." + CommentaireDebugage()+"\n",false);
		}
		terminal.flush();
	}

	void NouvAtt(int etatDepart, int etatCible, int evenement, int valeur, String NomFichT,String NomFichF,
			String NomFichG,TPredicat Pred) {

		// The target is queued only when it was still Inconnu, so a state already waiting or
		// DejaEtudie keeps its mark; a TjrsF result never queues it.
		AttConnues[etatDepart][etatCible][evenement]
				= new QuadrupletEntiers(etatDepart,etatCible, evenement,valeur,NomFichT,NomFichF,NomFichG,Pred);
		if (valeur==TjrsV){
			terminal.write2("Statut : Transition de E"+etatDepart+" Vers E"+etatCible+
					" par Ev"+evenement+" (Sans cond.)"+ CommentaireDebugage()+"\n");
		
		
			if (EtatsEtudies[etatCible]==Inconnu){  //etat atteignable mais pas encore visite
				EtatsEtudies[etatCible]=Atteignable;
			}
		}
		else if (valeur==AvecG){
			terminal.write2("Statut : Transition de E"+etatDepart+" Vers E"+etatCible+
					" par Ev"+evenement+" (Avec cond.)"+ CommentaireDebugage()+"\n");
			if (EtatsEtudies[etatCible]==Inconnu){
				EtatsEtudies[etatCible]=Atteignable;
			}

		}
		else if (valeur==TjrsF){
			terminal.write2("Statut : Pas de transition de E"+etatDepart+" Vers E"+etatCible+
					" par Ev"+evenement+"."+ CommentaireDebugage()+"\n",false);
		}
		else if (valeur==NonPr){
			terminal.write2("Statut : Il n'a pu ï¿½tre montrï¿½ si Ev"+evenement+" mï¿½ne en "+etatCible+
					" depuis "+etatDepart+"."+ CommentaireDebugage()+"\n");
			if (EtatsEtudies[etatCible]==Inconnu){
				EtatsEtudies[etatCible]=Atteignable;
			}
		}

		terminal.flush();
	}

	void NouvEquiv(int source,  int cible, int evenement,
			String NomFichT ){
		// Arguments are stored shuffled: source in source, evenement in cible, cible in both
		// evenement and statut; DonneEquiv and AfficheTout read them in that layout.
		EquivEtatsConnues[source]=new QuadrupletEntiers(source, evenement,cible, cible,
				NomFichT,null,null,null);

	}


	//   ajoute l'etat au cluster d'indice cluster
	void NouvEtatDansCluster(int cluster,int etat){
		// The cluster index must be below the state count given to InitialiseNbEtats, or get
		// throws.
		ListeEtatsParCluster.get(cluster).add(new Integer(etat));
	}

	//   nombre d'etats du cluster, 0 si le cluster n'existe pas
	int NbEtatDansCluster(int cluster ){
		// An index out of range gives 0.
		return (cluster >= 0 && cluster < ListeEtatsParCluster.size()
				&& ( ListeEtatsParCluster.get(cluster) != null))
				?ListeEtatsParCluster.get(cluster).size():0;
	}


	//   retourne le nombre de clusters non vides consecutifs depuis le premier.
	int NbCluster(){
		// Counts from cluster 0 up to the first empty list: sizes [2,1,0,3] give 2, so clusters
		// after a gap are not counted.
		int i=0;
		if (ListeEtatsParCluster==null){ return 0;}
		else if (ListeEtatsParCluster.size()==0) {return 0;}
		{	while (i<ListeEtatsParCluster.size()
				&& (ListeEtatsParCluster.get(i).size()>0)
				){i++;}}
		return i;
	}

	int DonneEtatNDuCluster(int num, int i){
		return ListeEtatsParCluster.get(num).get(i);
	}
	int DonneNumClusterFromEtat(int etatAchercher){
		int i,j;
		 // Linear search over the clusters counted by NbCluster; returns -1 when the state is
		 // absent or sits only in a cluster after the first empty one.
		 for (i= 0 ;i<NbCluster();i++)
		 for (j= 0;j<NbEtatDansCluster(i);j++)
		if ( etatAchercher==DonneEtatNDuCluster(i,j)) {return i;}
		 return -1;}

	// predicats associes aux etudes d'initialite, de declenchabilite et d'atteignabilite
	TPredicat DonnePredInit(int etat){
		// Throws NullPointerException when no initial result was recorded for the state, since
		// that cell stays null.
		return EtatsInitiaux[etat].Pred;
	}

	TPredicat DonnePredDecl(int e,int ev){
		// Returns null for a pair still holding its placeholder.
		return  DeclConnues[e][ev].Pred;
	}

	TPredicat DonnePredAtt(int e,int e2,int ev){
		return AttConnues[e][e2][ev].Pred;
	}

	// on affiche ts les etats pour deboguer
	void AfficheTout(){

		int i, j, k; //compteurs
		// Expects every cluster to have an equivalence whose source holds at least one state.
		terminal.write("\n\n#########################\n");
		terminal.write("# Debug de la classe GestionFormatIntermediaire\n");
		terminal.write("#----------------------------------------------\n");
		terminal.write("#\n");
		
		//on récupère le nombre d'états TOTAL pour l'affichage 
		//si EtatsInitiaux != null, le nombre d'états est egal à EtatsInitiaux.length
		//sinon il est egal à 0
		int NbEtats = EtatsInitiaux==null?0:EtatsInitiaux.length;
		terminal.write("#  Initiabilitï¿½ des diffï¿½rents ï¿½tats (" + NbEtats + "): \n");
		//affichage des initiabilites de chaque etat
		for (i=0; i< NbEtats; i++){
			// A state without a result prints the value of Inconnu, -1.
			if (EtatsInitiaux[i] == null) 
				{terminal.write("#   E"+i+" : "+Inconnu+"\n");}
			else{
				terminal.write("#   E"+i+" : "+EtatsInitiaux[i].statut+"\n");
			}
		}
			
		terminal.write("#\n");
		terminal.write("#  Dï¿½clenchabilitï¿½s calculï¿½es : \n");
		terminal.flush();
		//affichage des declenchabilites connues
		for (i=0; i< NbEtats; i++)
			for (j=0; j< NbEvCharges; j++)
			if (DeclConnues[i][j].statut != Inconnu)
				{terminal.write("#   E"+DeclConnues[i][j].source+" Ev"+DeclConnues[i][j].cible+" : "
						+DeclConnues[i][j].statut
						+ " --- "+   i +"/"+  j+"/"+DonneDecl(i, j)
						+"\n");}

		terminal.write("#\n");
		terminal.write("#  Atteignabilitï¿½s calculï¿½es : \n");
		//affichage des atteignabilites connues
		for (i=0; i< NbEtats; i++)
			for (j=0; j< NbEtats; j++)
				for (k=0; k< NbEvCharges; k++)
					if (AttConnues[i][j][k].statut != Inconnu)
					{terminal.write("#   Ed"+AttConnues[i][j][k].source+" Ea"+AttConnues[i][j][k].cible+
							" Ev"+AttConnues[i][j][k].evenement+" : "+AttConnues[i][j][k].statut
							+"\n");}
		terminal.write("#\n");
		terminal.write("#  Equivalences calculï¿½es : \n");
		int c;
		//affichage des equivalences
		for (i=0; i< NbCluster(); i++)
		{terminal.write("#   ( ");
		// c is the cluster index taken from the equivalence's source; its states are printed
		// joined by " or ", the last one without a separator.
		c=EquivEtatsConnues[i].source;
		for(k= 0;k<NbEtatDansCluster(c)-1;k++){
			terminal.write(DonneEtatNDuCluster(c,k)+" or ");}
		  	terminal.write(DonneEtatNDuCluster(c,NbEtatDansCluster(c)-1)+" ");
		  	// The bracket shows the evenement field and the letter maps the cible field plus one:
		  	// cible -1 prints '?', 0 'F', 1 'G', 2 'T', 3 'X'.
		  	terminal.write(") <=> EAbst["+
				EquivEtatsConnues[i].evenement+"] : "+
				RepresentationConstantesPlus1[EquivEtatsConnues[i].cible+1]+"\n");
		}
		terminal.write("# \n");
		terminal.write("#########################\n");

	}


	public int[] DonneEtatsAVisiter() {
		int resultat[];
		int i,nb;
		// A null or empty worklist gives an empty array.
		if ((EtatsEtudies==null)){
			return new int[0];
		}
		if (EtatsEtudies.length==0)
			return new int[0];
		/* INITIALISER */
		i = 0;
		nb=0;
		/* on compte les etats atteignables */
		for ( i=0;i<EtatsEtudies.length;i++)
			{if (EtatsEtudies[i]==Atteignable){nb++;}}
		// Two passes, counting then filling, so the array holds exactly the waiting states:
		// {Atteignable, DejaEtudie, Atteignable, Inconnu} gives {0, 2}.
		resultat =new int[nb];
		 nb=0;

		/*on affecte les valeurs nécessaires au tableau de renvoi (seuls
			les etats atteignables donc non visites sont pertinents */
		for ( i=0; i<EtatsEtudies.length; i++)
		{
			if (EtatsEtudies[i]==Atteignable)
			{
				resultat[nb++] = i;
			}}
		return resultat;
	}


	/** Renvoie les etats initiaux (totalement, partiellement ou non prouves). */
	public int[] DonneEtatsInit() {
		// EtatsInitiaux must be allocated; the buffer is sized for every state and then trimmed to
		// pos entries, so statuses {TjrsV, TjrsF, NonPr, none} give {0, 2}.
		int nb=EtatsInitiaux.length;
		int[] etatsInit = new int[nb];
		int pos = 0;
		for (int i = 0; i < nb; i++) {
			if (EstInitial(i) == TjrsV || EstInitial(i) == AvecG || EstInitial(i)== NonPr) {
				etatsInit[pos] = i;
				pos++;
			}
		}

		int[] resultat = new int[pos];
		for (int i = 0; i < pos; i++) {
			resultat[i] = etatsInit[i];
		}
		return resultat;
	}


	public List<QuadrupletEntiers> DonneListeTransitions() {
		final List<QuadrupletEntiers> liste = new ArrayList<QuadrupletEntiers>();

		int i, j, k;
		for (i = 0; i < NbEtatsCharges ; i++) {
			for (j = 0; j < NbEvCharges ; j++) {
				// Lists a transition from i to k by event j only when the event is not ruled out
				// in i (TjrsV, AvecG or NonPr) and the reachability cell at [i][k][j] is in the
				// same set.
				if ((DeclConnues[i][j].statut == TjrsV || DeclConnues[i][j].statut == AvecG || DeclConnues[i][j].statut == NonPr)) {
					for (k = 0; k < NbEtatsCharges ; k++) {
						if ((AttConnues[i][k][j].statut == TjrsV || (AttConnues[i][k][j].statut == AvecG)
								|| AttConnues[i][k][j].statut == NonPr))
							liste.add(new QuadrupletEntiers(i,
								k,
								j, 0, null, null, null, null));
					}
				}
			}
		}
		return liste;
	}


	/**
	 * numLigne indexes the list built by DonneListeTransitions; an index out of range makes
	 * List.get throw.
	 */
	public static int DonneEtatDepart(List<QuadrupletEntiers> liste, int numLigne) {
		return liste.get(numLigne).source;
	}

	public static int DonneEtatArrivee(List<QuadrupletEntiers> liste,
			int numLigne) {
		return liste.get(numLigne).cible;
	}

	public static int DonneEvenement(List<QuadrupletEntiers> liste, int numLigne) {
		return liste.get(numLigne).evenement;
	}

}
