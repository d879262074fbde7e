package priviRex;

import java.io.FileReader;

public class GFI_Parseur extends priviRex.GFI_PostTraitement{

  GFI_Parseur(PrintWriterPriviRex fluxSortGFI, String nomFichierOracle) {
		super(fluxSortGFI);
		// A null or empty file name skips oracle loading.
		if ((nomFichierOracle!=null)&&(!nomFichierOracle.equals("")))
		 chargeOracle(nomFichierOracle);
	}

	GFI_Parseur(PrintWriterPriviRex fluxSortGFI, String nomFichierOracle, int nbEtats, int nbEvenements) {
		super(fluxSortGFI, nbEtats, nbEvenements);
		if ((nomFichierOracle!=null)&&(!nomFichierOracle.equals("")))
		 chargeOracle(nomFichierOracle);
	}

	//Indique si le chargement des états a été finalisé :
	public boolean FinChargementEtats;

	//Indique si le chargement des événements a été finalisé :
	public boolean FinChargementEv;

	//Retourne vrai si le caractère donné est alpha-numérique (minuscules, majuscules ou chiffres)
	//ou le caractère "_"
	//ou "-" (pour les traitements identificateurs/nombres négatifs)
	boolean EstAlphaNum(char carLu){
		return  ((carLu>='a')&&(carLu<='z'))
				||((carLu>='A')&&(carLu<='Z'))
				||((carLu>='0')&&(carLu<='9'))
				||(carLu=='_')
				||(carLu=='-');
	}

	//Retourne vrai si le caractère donné est un entier (de 0 à 9)==(48 à 57) :
	boolean EstInt(char carLu){
		return (carLu>='0')&&(carLu<='9');
	}

	//Dernier caractère lu et non encore utilisé :
	public char DernierCarLuInutilise=' ';

	//Passe les Espaces, tabulations, retour à la ligne et saut de lignes :
	void PasseEspaces(java.io.FileReader fluxLect)throws java.io.IOException{
		// Everything here keeps a one-character lookahead in DernierCarLuInutilise. If that
		// character is neither whitespace nor '/', the loop is skipped and the character is kept as
		// the next useful one. Otherwise characters are read until a useful one turns up.
		boolean FinPasseEspace=!((DernierCarLuInutilise==' ')||(DernierCarLuInutilise=='\r')||(DernierCarLuInutilise=='\n')||(DernierCarLuInutilise=='\t')||(DernierCarLuInutilise=='/'));
		int CommentaireSuiteSlash=0;
		boolean EstCommentaire=(DernierCarLuInutilise=='/');
		char CarLu=DernierCarLuInutilise;
		while (!FinPasseEspace){
			CarLu=(char)fluxLect.read();
			//Fin de fichier : plus rien à passer
			if (CarLu==(char)(-1)) break;
			// Inside a "//" comment, everything up to the next '\r' or '\n' is skipped.
			if (CommentaireSuiteSlash==1){//Gestion des Commentaires:
				if ((CarLu=='\n')||(CarLu=='\r')) CommentaireSuiteSlash=0; //Fin de la ligne en commentaire:
			}
			else{//Test des Slash pour gérer les commentaires:
				if (CarLu=='/'){
					// A second consecutive '/' opens a comment running to the end of the line.
					if (EstCommentaire) {
						EstCommentaire=false;
						CommentaireSuiteSlash=1;
						//Gestion du commentaire :
					}
					else {//1er / lu :
						EstCommentaire=true;
					}
				}
				else {//CarLu n'est pas un slash
					if (EstCommentaire){//1er "/"  lu dans un contexte n'étant pas un commentaire :
						// A lone '/' followed by another character is only reported; scanning goes
						// on with that character.
						terminal.write("// \n//\n//   Erreur de syntaxe Lors de la lecture de l'oracle. '/' attendu mais '"+CarLu+"' trouv\u00ef\u00bf\u00bd. \n//\n//\n");
						terminal.flush();
						EstCommentaire=false;
						FinPasseEspace=!((CarLu==' ')||(CarLu=='\r')||(CarLu=='\n')||(CarLu=='\t'));
					}
					else{//Traitement hors commentaire et slash 
						switch (CarLu){
						  case ' ':
						  case '\r':
						  case '\n':
						  case '\t':
			  				  break ;
						default:
			  				  FinPasseEspace=true;
						}
					}
				}
			}
		}
		//La fin de Passe Espace nous renvoie sur un caractère utile,  
		// qui se retrouve de facto dans la variable CarLu.
		//On sauvegarde ce caractère pour le traitement suivant :
		DernierCarLuInutilise=CarLu;
	}//void PasseEspaces(java.io.FileReader fluxLect)throws java.io.IOException{

	//Détection et lecture d'un caractère "(", retourne 0 si tout est bon
	// retourne -1 en sortie en cas de non détection de "("
	int OuvreParenthese (java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  //S'il s'agit d'une ouverture de parenthèse, on la consomme :
	  if (DernierCarLuInutilise=='('){
		  // After the '(' is consumed, the next character is read raw without skipping spaces. The
		  // next PasseEspaces call handles any whitespace.
		  DernierCarLuInutilise=(char)fluxLect.read();
		  return 0;
	  }
	  else
	   return -1;
	}///int OuvreParenthese (java.io.FileReader fluxLect)throws java.io.IOException{

	//Détection et lecture d'un caractère ")", retourne 0 si tout est bon
	// retourne -1 en sortie en cas de non détection de ")"
	int FermeParenthese (java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  //S'il s'agit d'une fermeture de parenthèse, on la consomme :
	  if (DernierCarLuInutilise==')'){
		  DernierCarLuInutilise=(char)fluxLect.read();
		  return 0;
	  }
	  else
	   return -1;
	}///int FermeParenthese(java.io.FileReader fluxLect)throws java.io.IOException{

	//Détection et lecture d'un caractère ",", retourne 0 si tout est bon
	// retourne -1 en sortie en cas de non détection de ","
	int Virgule (java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  //S'il s'agit d'une virgule, on la consomme :
	  if (DernierCarLuInutilise==','){
		  DernierCarLuInutilise=(char)fluxLect.read();
		  return 0;
	  }
	  else
	   return -1;
	}//int Virgule(java.io.FileReader fluxLect)throws java.io.IOException{

	//Retourne le nombre entier ou -2 si non trouvé :
	int CaptureInt(java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  // -2 doubles as the failure code, so an oracle value of -2 looks the same as a missing
	  // number to every caller.
	  boolean EstNegatif=(DernierCarLuInutilise=='-');
	  int NbRetour=0;
	  char CarLu;
	  //Teste s'il s'agit d'un négatif
	  if (EstNegatif) {
		 CarLu=(char)fluxLect.read();
		 if (!EstInt(CarLu))
			return -2;
		 //CarLu n'est pas un chiffre !
	  }
	  else{
	    //CarLu n'est pas un signe "-". CarLu est donc le 1er caractère du nombre ou ne l'est pas  
		CarLu=DernierCarLuInutilise;
		// Digits are turned into values by subtracting 48, the code of '0', so '7'-48 gives 7.
		// There is no overflow check: long digit runs wrap around in int.
		if (EstInt(CarLu))
			NbRetour=CarLu-48;
		else
			//CarLu n'est ni le signe "-" ni un chiffre 
			return -2;
		CarLu=(char)fluxLect.read();
	  }
	  // For "305," the loop builds 3, 30, then 305, and leaves ',' as the lookahead for Virgule.
	  // For "-12" it builds 1 and 12, then returns -12.
	  while (EstInt(CarLu)){
		  NbRetour=NbRetour*10+(CarLu-48);
		  CarLu=(char)fluxLect.read();
	  }
	  DernierCarLuInutilise=CarLu;
	  return EstNegatif?-NbRetour:NbRetour;
	}//int CaptureInt (java.io.FileReader fluxLect)throws java.io.IOException{

	//Retourne l'appel d'une chaine "ABCDEF" ou "" si non trouvée :
	String CaptureStr(java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  String StrLue=new String();
	  //On commence par tester s'il s'agit d'un guillemet ouvrant :
	  if (DernierCarLuInutilise!='"'){
	    terminal.write("//\n//\n// Erreur de syntaxe. Chaine de caract\u00ef\u00bf\u00bdres attendue.\n//\n//\n");
	    terminal.flush();
	    return StrLue;
	  }
	  //Sinon, on consomme directement cette ouverture... et on lit le 1er caractère
	  char CarLu=(char)fluxLect.read();
	  //Lit les caractères du "mot/chaine" jusqu'à la fermeture ou la fin de fichier  :
	  while ((CarLu!=(char)(-1))&&(CarLu!='"')){
		  StrLue=new String(StrLue + CarLu) ;
		  CarLu=(char)fluxLect.read();
	  }
	  //Si on remonte de la boucle parce que l'on a atteint la fin de fichier.
	  if (CarLu!='"'){
	    terminal.write("//\n//\n// Erreur de syntaxe. Chaine de caract\u00ef\u00bf\u00bdres termin\u00c3\u00a9e trop tot.\n//\n//\n");
	    terminal.flush();
	    return StrLue=new String();
	  }
	  //Sinon, on consomme le caractère de fermeture !
	  DernierCarLuInutilise=(char)fluxLect.read();
	  return StrLue;
	}//String CaptureStr(java.io.FileReader fluxLect)throws java.io.IOException{

	//Retourne le numéro de la propriété ou -2 si non trouvée :  
	int CapturePr(java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  // Exactly one character is read as the property, and it is consumed whether it matches or
	  // not.
	  char PrLu=DernierCarLuInutilise;
	  DernierCarLuInutilise=(char)fluxLect.read();
	  String PrLueStr=new String(PrLu+"");
	  // Each entry is compared through its text form in lower and upper case, so only entries
	  // whose text is one character can match. Entry i stands for property i-1: a match at index 3
	  // returns 2. A match at index 0 returns -1.
	  for (int i=0;i<RepresentationConstantesPlus1.length;i=i+1){
		String StrPrAComparer=new String(RepresentationConstantesPlus1[i]+"");
		if (StrPrAComparer.toLowerCase().equals(PrLueStr))
			return i-1;
		else {
		 if (StrPrAComparer.toUpperCase().equals(PrLueStr))
			 return i-1;
		}
	  }
	  return -2;
	}//int CapturePr(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture l'Assertion Decl(x,y,pr) et la Charge :
	int CaptureDecl(java.io.FileReader fluxLect)throws java.io.IOException{
		// The first Decl, Att, Init or Equ fixes the state and event counts from the AssocNum
		// lines read so far. AssocNumEtat-Etat and AssocNumEv-Ev lines must therefore come before
		// any of these assertions. Later ones still raise the counters but no longer change the
		// sizes.
		if (!FinChargementEtats){
			InitialiseNbEtats(NbEtatsCharges);
			FinChargementEtats=true;
		}
		if (!FinChargementEv){
			InitialiseNbEvents(NbEvCharges);
			FinChargementEv=true;			
		}
		// Each punctuation check adds -1 when it fails, so any nonzero total means a malformed
		// assertion. Every sub-capture still runs, so the reader always moves past the whole
		// argument list.
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int av2=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int APr=CapturePr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(av2!=-2)&&(APr!=-2)){
			// A property at index 0 (APr == -1) counts as parsed, so 0 is returned, but nothing is
			// printed or loaded.
			if (APr!=Inconnu){
			terminal.write("//   Decl("+av1+","+av2+","+RepresentationConstantesPlus1[APr+1]+")\n");  
			terminal.flush();
			// APr is passed as the property number. The printed name is read at APr+1 to undo the
			// shift made in CapturePr.
			NouvDecl (av1,av2,APr,"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",null);
			}			
			return 0;
		}
		else return -1;
	}//int CaptureDecl(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture l'Assertion Att(x,y,z,pr) et la Charge :	
	int CaptureAtt(java.io.FileReader fluxLect)throws java.io.IOException{
		if (!FinChargementEtats){
			InitialiseNbEtats(NbEtatsCharges);
			FinChargementEtats=true;			
		}
		if (!FinChargementEv){
			InitialiseNbEvents(NbEvCharges);
			FinChargementEv=true;			
		}
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int av2=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int av3=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int APr=CapturePr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(av2!=-2)&&(av3!=-2)&&(APr!=-2)){
			if (APr!=Inconnu){			
			terminal.write("//   Att("+av1+","+av2+","+av3+","+RepresentationConstantesPlus1[APr+1]+")\n");  
			terminal.flush();
			NouvAtt (av1,av2,av3,APr,"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",null);
			}
			return 0;
		}
		else return -1;
	}//int CaptureAtt(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture l'Assertion Init(x,pr) et la Charge :
	int CaptureInit(java.io.FileReader fluxLect)throws java.io.IOException{
		if (!FinChargementEtats){
			InitialiseNbEtats(NbEtatsCharges);
			FinChargementEtats=true;			
		}
		if (!FinChargementEv){
			InitialiseNbEvents(NbEvCharges);
			FinChargementEv=true;			
		}
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int APr=CapturePr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(APr!=-2)){
			if (APr!=Inconnu){			
			terminal.write("//   Init("+av1+","+RepresentationConstantesPlus1[APr+1]+")\n");  
			terminal.flush();
			NouvInit (av1,APr,"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",
							"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd",null);
			}
			return 0;
		}
		else return -1;
	}//int CaptureInit(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture l'Assertion Equ(x,y,pr) et la Charge :	
	int CaptureEqu(java.io.FileReader fluxLect)throws java.io.IOException{
		if (!FinChargementEtats){
			InitialiseNbEtats(NbEtatsCharges);
			FinChargementEtats=true;			
		}
		if (!FinChargementEv){
			InitialiseNbEvents(NbEvCharges);
			FinChargementEv=true;			
		}
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int av2=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		int APr=CapturePr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(av2!=-2)&&(APr!=-2)){
			if (APr!=Inconnu){			
			terminal.write("//   Equ("+av1+","+av2+","+RepresentationConstantesPlus1[APr+1]+")\n");  
			terminal.flush();
			NouvEquiv (av1,av2,APr,"Oracle non v\u00ef\u00bf\u00bdrifi\u00ef\u00bf\u00bd");
			}
			return 0;
		}
		else return -1;
	}//int CaptureEqu(java.io.FileReader fluxLect)throws java.io.IOException{
	
	//Capture l'Assertion AssocNumEv-Ev(x,"abcd") et la Charge :	
	int CaptureAssocNumEv_Ev(java.io.FileReader fluxLect)throws java.io.IOException{
		//TODO : Charger cet oracle dans la structure de donnée adéquate.
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		String strNomEv=CaptureStr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(strNomEv!=null)&& (!strNomEv.equals(""))){
			terminal.write("//   AssocNumEv-Ev("+av1+",\""+strNomEv+"\")\n");  
			terminal.flush();
			// Only the count is kept. The number and the name are printed and then dropped.
			NbEvCharges++;
			return 0;
		}
		else return -1;
	}//int CaptureAssocNumEv_Ev(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture l'Assertion AssocNumEtat-Etat(x,"abcd") et la Charge :	
	int CaptureAssocNumEtat_Etat(java.io.FileReader fluxLect)throws java.io.IOException{
		//TODO : Charger cet oracle dans la structure de donnée adéquate.		
		int Traitement=OuvreParenthese(fluxLect);
		int av1=CaptureInt(fluxLect);
		Traitement=Traitement+Virgule (fluxLect);
		String strNomEtat=CaptureStr(fluxLect);		
		Traitement=Traitement+FermeParenthese (fluxLect);
		if ((Traitement==0)&&(av1!=-2)&&(strNomEtat!=null)&& (!strNomEtat.equals(""))){
			terminal.write("//   AssocNumEtat-Etat("+av1+",\""+strNomEtat+"\")\n");  
			terminal.flush();
			NbEtatsCharges++;
			return 0;
		}
		else return -1;
	}	//int CaptureAssocNumEtat_Etat(java.io.FileReader fluxLect)throws java.io.IOException{
	
	//Capture un Identificateur <=> une Instruction et retourne
	// "" en cas d'erreur de capture. :
	String CaptureNomIdf(java.io.FileReader fluxLect)throws java.io.IOException{
	  PasseEspaces(fluxLect);
	  String NomIdf=new String();
	  char CarLu=DernierCarLuInutilise;
	  //Valide le premier caractère lu si c'est un alphanumérique :
	  while (EstAlphaNum(CarLu)){
		  NomIdf=new String(NomIdf+CarLu);
		  CarLu=(char)fluxLect.read();
	  }
	  DernierCarLuInutilise=CarLu;
	  return NomIdf;
	}//String CaptureNomIdf(java.io.FileReader fluxLect)throws java.io.IOException{

	//Capture une Instruction et Teste si cette instruction
	// correspond à une erreur ou à une instruction inconnue :
	int CaptureInstruction(java.io.FileReader fluxLect)throws java.io.IOException{
	  String sAssAssoc=CaptureNomIdf(fluxLect); 
	  int Traitement=0;
	  // An empty name, from end of file or from any character that cannot start an identifier,
	  // returns -1. This ends loading.
	  if ((sAssAssoc!=null)&&(!sAssAssoc.equals(""))){
		if (sAssAssoc.equals("Decl"))
			Traitement=CaptureDecl (fluxLect) ;
	    else if (sAssAssoc.equals("Att"))
	    	Traitement=CaptureAtt (fluxLect) ;
 	    else if (sAssAssoc.equals("Init"))
    		Traitement=CaptureInit (fluxLect) ;   
	    else if (sAssAssoc.equals("Equ"))
    		Traitement=CaptureEqu (fluxLect);
	    else if (sAssAssoc.equals("AssocNumEv-Ev"))
		    Traitement=CaptureAssocNumEv_Ev (fluxLect);
	    else if (sAssAssoc.equals("AssocNumEtat-Etat"))
		    Traitement=CaptureAssocNumEtat_Etat (fluxLect);					
	    else{//ErrOracle Erreur sur un identificateur inconnu
	    	terminal.write("//\n//\n// Erreur ! Identificateur non reconnu : '"+sAssAssoc+"'\n"
						+"//\n//\n");
			terminal.flush();
			// An unknown identifier is reported and returns 0, so it does not end the loading loop
			// by itself.
			return 0;			
		}	  
		// A malformed assertion returns -1, which also stops the loading loop. Assertions read
		// before it stay loaded.
		if (Traitement==-1){
			//Erreur dans le traitement de l'identificateur :
			terminal.write("//\n//\n// Erreur dans le traitement de l'identificateur : '"+sAssAssoc+"'\n"
						+"//\n//\n");
			terminal.flush();
			return -1;
		}
		else
			return 0;
	  }
	  else return -1;
	}

	void chargeOracle(String nomFichierOracle){
		// Counters and freeze flags are reset so that each load starts counting from zero.
		NbEtatsCharges=0;
		NbEvCharges=0;
		FinChargementEtats=false;
		FinChargementEv=false;
		  terminal.write("\n\n\n//======================================================================\n"
				+ "// Chargement de l'oracle :\n"
				+ "//   "+nomFichierOracle + "\n"
				+ "// ------------------------\n"
				+"// \n");	  
		  terminal.flush();
		  try{
			//Ouverture du flux de fichier :  
		    FileReader fluxLect=new FileReader(nomFichierOracle);
		    //La fonction CaptureInstruction retourne -1 si nous 
		    // sommes en fin du fichier :
		    int EtatCapture=0;
		    // The loop runs until CaptureInstruction returns -1, whether at end of file or after
		    // the first faulty assertion.
		    while (EtatCapture !=-1)
		    	EtatCapture=CaptureInstruction(fluxLect);
		    //Fermeture du flux :  
	        fluxLect.close();	    	
		  }
		  catch (java.io.FileNotFoundException ExcFileNotFound){
				// A missing file is reported and loading ends with nothing read. The closing
				// banner is still written.
				terminal.write("// \n"
								+"//\n"
								+"//   Erreur, le fichier d'oracle ('"+nomFichierOracle
								+"') est introuvable. \n"
								+"//\n"
								+"//\n");
				terminal.flush();
		  }
		  catch (java.io.IOException ExcIO){
			  
				  terminal.write("// \n"
							+"//\n"
							+"//   Erreur Lors de l'acc\u00ef\u00bf\u00bds au fichier d'oracle. \n"
							+"//\n"
							+"//\n");
			  terminal.flush();			  
		  }
		  terminal.write("// \n"
					+"//======================================================================\n");
		  //Et notre représentation interne de l'oracle est constituée !
		  
		  terminal.flush();
	}

}
