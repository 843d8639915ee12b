"""The games' texts, one line an index of their Lang.java, in en, fr, de, it, es. `^` is a line break."""

CODES = ('en', 'fr', 'de', 'it', 'es')


def t(en, fr, de, it, es):
    return (en, fr, de, it, es)


def numbered(first, count, en, fr, de, it, es):
    """count lines from index first: the same words and the line's number (1..count)."""
    return {first + i: t(en % (i + 1), fr % (i + 1), de % (i + 1), it % (i + 1), es % (i + 1)) for i in range(count)}


def build(size, table):
    missing = [i for i in range(size) if i not in table]
    assert not missing, missing
    return {code: [table[i][n] for i in range(size)] for n, code in enumerate(CODES)}


YES = t('Yes', 'Oui', 'Ja', 'Sì', 'Sí')
NO = t('No', 'Non', 'Nein', 'No', 'No')
OK = t('OK', 'OK', 'OK', 'OK', 'OK')
BACK = t('Back', 'Retour', 'Zurück', 'Indietro', 'Atrás')
PLAY = t('Play', 'Jouer', 'Spielen', 'Gioca', 'Jugar')
OPTIONS = t('Options', 'Options', 'Optionen', 'Opzioni', 'Opciones')
SOUND = t('Sound', 'Son', 'Ton', 'Suono', 'Sonido')
LANGUAGE = t('Language', 'Langue', 'Sprache', 'Lingua', 'Idioma')
HELP = t('Help', 'Aide', 'Hilfe', 'Aiuto', 'Ayuda')
ABOUT = t('About', 'À propos', 'Über', 'Info', 'Acerca de')
EXIT = t('Exit', 'Quitter', 'Beenden', 'Esci', 'Salir')
NEW_GAME = t('New game', 'Nouvelle partie', 'Neues Spiel', 'Nuova partita', 'Nueva partida')
CONTINUE = t('Continue', 'Continuer', 'Weiter', 'Continua', 'Continuar')
HIGHSCORES = t('High scores', 'Meilleurs scores', 'Bestenliste', 'Record', 'Récords')
MORE_GAMES = t('More games', 'Plus de jeux', 'Mehr Spiele', 'Altri giochi', 'Más juegos')
GAME_HELP = t('Game help', 'Aide du jeu', 'Spielhilfe', 'Aiuto gioco', 'Ayuda del juego')
CONTROLS = t('Controls', 'Commandes', 'Steuerung', 'Comandi', 'Controles')
MAIN_MENU = t('Main menu', 'Menu principal', 'Hauptmenü', 'Menu principale', 'Menú principal')
REALLY_EXIT = t('Do you really want to exit?', 'Voulez-vous vraiment quitter ?', 'Wirklich beenden?',
                'Vuoi davvero uscire?', '¿Seguro que quieres salir?')
LOADING = t('Loading...', 'Chargement...', 'Laden...', 'Caricamento...', 'Cargando...')
GAME_OVER = t('Game over', 'Partie terminée', 'Spiel vorbei', 'Game over', 'Fin del juego')
SCORE = t('Score', 'Score', 'Punkte', 'Punteggio', 'Puntos')
LANDSCAPE = t('Please turn the phone upright', 'Veuillez tenir le téléphone droit', 'Bitte das Telefon hochkant halten',
              'Tieni il telefono in verticale', 'Pon el teléfono en vertical')
PAY = ('Payment text %d', 'Texte de paiement %d', 'Zahlungstext %d', 'Testo di pagamento %d', 'Texto de pago %d')

# ---- Demon Killer (com.sollanex.dk.single.z.playw.template.Lang, 0..203) ----
DK = {
    0: MAIN_MENU, 1: t('New game or continue', 'Nouvelle partie ou continuer', 'Neues Spiel oder weiter',
                       'Nuova partita o continua', 'Nueva partida o continuar'),
    2: OPTIONS, 3: LANGUAGE, 4: SOUND, 5: HELP, 6: HIGHSCORES,
    7: t('Global scores', 'Scores mondiaux', 'Weltweite Punkte', 'Punteggi mondiali', 'Puntos mundiales'),
    8: t('Friends scores', 'Scores des amis', 'Punkte der Freunde', 'Punteggi amici', 'Puntos de amigos'),
    9: t('Local scores', 'Scores locaux', 'Lokale Punkte', 'Punteggi locali', 'Puntos locales'),
    10: t('Pause', 'Pause', 'Pause', 'Pausa', 'Pausa'),
    11: t('Tournament', 'Tournoi', 'Turnier', 'Torneo', 'Torneo'),
    12: t('Last tournament', 'Dernier tournoi', 'Letztes Turnier', 'Ultimo torneo', 'Último torneo'),
    13: t('Current tournament', 'Tournoi en cours', 'Aktuelles Turnier', 'Torneo in corso', 'Torneo actual'),
    14: t('Next tournament', 'Prochain tournoi', 'Nächstes Turnier', 'Prossimo torneo', 'Próximo torneo'),
    15: MORE_GAMES, 16: ABOUT, 17: EXIT, 18: PLAY, 19: CONTINUE,
    20: t('Delete game', 'Effacer la partie', 'Spiel löschen', 'Cancella partita', 'Borrar partida'),
    21: YES, 22: NO, 23: GAME_HELP, 24: CONTROLS,
    25: t('Fight your way through the demons and reach the end of each level.',
          'Combattez les démons et atteignez la fin de chaque niveau.',
          'Kämpfe dich durch die Dämonen bis ans Ende jedes Levels.',
          'Combatti i demoni e raggiungi la fine di ogni livello.',
          'Lucha contra los demonios y llega al final de cada nivel.'),
    26: t('Touch the arrows to walk and jump, the buttons to attack, cast magic and change weapon.',
          'Touchez les flèches pour marcher et sauter, les boutons pour attaquer, lancer la magie et changer d\'arme.',
          'Tippe auf die Pfeile zum Gehen und Springen, auf die Knöpfe zum Angreifen, Zaubern und Waffenwechsel.',
          'Tocca le frecce per camminare e saltare, i pulsanti per attaccare, usare la magia e cambiare arma.',
          'Toca las flechas para andar y saltar, los botones para atacar, usar magia y cambiar de arma.'),
    27: t('Demon Killer^Version 1.0', 'Demon Killer^Version 1.0', 'Demon Killer^Version 1.0',
          'Demon Killer^Versione 1.0', 'Demon Killer^Versión 1.0'),
    28: t('Resume', 'Reprendre', 'Fortsetzen', 'Riprendi', 'Reanudar'),
    29: t('Quit game', 'Quitter la partie', 'Spiel verlassen', 'Esci dalla partita', 'Salir de la partida'),
    30: OK, 31: t('Cancel', 'Annuler', 'Abbrechen', 'Annulla', 'Cancelar'), 32: BACK,
    33: t('Delete', 'Effacer', 'Löschen', 'Cancella', 'Borrar'), 34: MORE_GAMES,
    35: t('More games are waiting for you.', 'D\'autres jeux vous attendent.', 'Weitere Spiele warten auf dich.',
          'Altri giochi ti aspettano.', 'Más juegos te esperan.'),
    36: REALLY_EXIT,
    37: t('Mission 1: the town', 'Mission 1 : la ville', 'Mission 1: die Stadt', 'Missione 1: la città', 'Misión 1: la ciudad'),
    38: t('Mission 2: the sky', 'Mission 2 : le ciel', 'Mission 2: der Himmel', 'Missione 2: il cielo', 'Misión 2: el cielo'),
    39: t('Skill level', 'Niveau de technique', 'Kampfstufe', 'Livello abilità', 'Nivel de habilidad'),
    40: t('Magic level', 'Niveau de magie', 'Magiestufe', 'Livello magia', 'Nivel de magia'),
    41: t('Life level', 'Niveau de vie', 'Lebensstufe', 'Livello vita', 'Nivel de vida'),
    42: t('Upgrade', 'Amélioration', 'Verbesserung', 'Potenziamento', 'Mejora'),
    43: t(',.!?', ',.!?', ',.!?', ',.!?', ',.!?'),
    44: t('Mission 1', 'Mission 1', 'Mission 1', 'Missione 1', 'Misión 1'),
    45: t('Mission result', 'Résultat de la mission', 'Missionsergebnis', 'Risultato missione', 'Resultado de la misión'),
    46: t('Level', 'Niveau', 'Level', 'Livello', 'Nivel'),
    47: t('Max combo', 'Combo max', 'Max. Kombo', 'Combo max', 'Combo máx.'),
    48: t('Deaths', 'Morts', 'Tode', 'Morti', 'Muertes'),
    49: t('Enemies killed', 'Ennemis tués', 'Besiegte Gegner', 'Nemici uccisi', 'Enemigos muertos'),
    50: t('Total score', 'Score total', 'Gesamtpunkte', 'Punteggio totale', 'Puntuación total'),
    51: t('Mission 3: the castle', 'Mission 3 : le château', 'Mission 3: die Burg', 'Missione 3: il castello', 'Misión 3: el castillo'),
    52: t('Mission 4: the camp', 'Mission 4 : le camp', 'Mission 4: das Lager', 'Missione 4: il campo', 'Misión 4: el campamento'),
    53: t('Choose a skill to upgrade', 'Choisissez une technique à améliorer', 'Wähle eine Fähigkeit zum Verbessern',
          'Scegli un\'abilità da potenziare', 'Elige una habilidad para mejorar'),
    54: t('Return to the menu?', 'Retourner au menu ?', 'Zurück zum Menü?', 'Tornare al menu?', '¿Volver al menú?'),
    63: t('Upgraded!', 'Amélioré !', 'Verbessert!', 'Potenziato!', '¡Mejorado!'),
    64: t('Unknown', 'Inconnu', 'Unbekannt', 'Sconosciuto', 'Desconocido'),
    65: t('Combo: more hits in a row', 'Combo : plus de coups à la suite', 'Kombo: mehr Treffer am Stück',
          'Combo: più colpi di fila', 'Combo: más golpes seguidos'),
    66: t('Magic: stronger spells', 'Magie : sorts plus forts', 'Magie: stärkere Zauber', 'Magia: incantesimi più forti',
          'Magia: hechizos más fuertes'),
    67: t('Life: more health', 'Vie : plus de santé', 'Leben: mehr Gesundheit', 'Vita: più salute', 'Vida: más salud'),
    68: t('Weapon: more bullets', 'Arme : plus de balles', 'Waffe: mehr Kugeln', 'Arma: più proiettili', 'Arma: más balas'),
    69: t('End', 'Fin', 'Ende', 'Fine', 'Fin'),
    101: t('Touch the magic button', 'Touchez le bouton de magie', 'Tippe auf den Magieknopf', 'Tocca il pulsante magia',
           'Toca el botón de magia'),
    103: t('Mission 5: the tower', 'Mission 5 : la tour', 'Mission 5: der Turm', 'Missione 5: la torre', 'Misión 5: la torre'),
    104: t('Mission 6: the caves', 'Mission 6 : les grottes', 'Mission 6: die Höhlen', 'Missione 6: le grotte', 'Misión 6: las cuevas'),
    105: t('Mission 7: the gate of hell', 'Mission 7 : la porte de l\'enfer', 'Mission 7: das Höllentor',
           'Missione 7: la porta dell\'inferno', 'Misión 7: la puerta del infierno'),
    108: GAME_OVER, 117: OK,
    118: t('Life', 'Vie', 'Leben', 'Vita', 'Vida'), 119: t('Magic', 'Magie', 'Magie', 'Magia', 'Magia'),
    120: t('Life and magic', 'Vie et magie', 'Leben und Magie', 'Vita e magia', 'Vida y magia'),
    121: t('Bullets', 'Balles', 'Kugeln', 'Proiettili', 'Balas'),
    122: t('Level complete!', 'Niveau terminé !', 'Level geschafft!', 'Livello completato!', '¡Nivel completado!'),
    123: LOADING,
    149: t('Resume', 'Reprendre', 'Fortsetzen', 'Riprendi', 'Reanudar'), 150: SOUND, 151: HELP,
    152: MAIN_MENU, 153: EXIT,
    154: t('Volume', 'Volume', 'Lautstärke', 'Volume', 'Volumen'),
    156: t('Boss', 'Boss', 'Boss', 'Boss', 'Jefe'), 157: SCORE,
    158: t('Bloody mode', 'Mode sanglant', 'Blutiger Modus', 'Modalità sangue', 'Modo sangriento'),
    159: t('Game hall', 'Salle de jeux', 'Spielhalle', 'Sala giochi', 'Sala de juegos'), 160: MORE_GAMES,
    169: t('Download', 'Télécharger', 'Herunterladen', 'Scarica', 'Descargar'),
    170: t('Sound off', 'Son coupé', 'Ton aus', 'Suono spento', 'Sonido apagado'),
    171: t('Download now?', 'Télécharger maintenant ?', 'Jetzt herunterladen?', 'Scaricare ora?', '¿Descargar ahora?'),
    172: t(PAY[0] % 3, PAY[1] % 3, PAY[2] % 3, PAY[3] % 3, PAY[4] % 3),
    174: LANDSCAPE, 175: REALLY_EXIT, 176: MORE_GAMES, 177: MORE_GAMES, 178: MORE_GAMES,
    179: t('Open more games?', 'Ouvrir plus de jeux ?', 'Mehr Spiele öffnen?', 'Aprire altri giochi?', '¿Abrir más juegos?'),
    180: t('Open more games?', 'Ouvrir plus de jeux ?', 'Mehr Spiele öffnen?', 'Aprire altri giochi?', '¿Abrir más juegos?'),
    197: t('Keys: 2 4 6 8 move, 5 attacks', 'Touches : 2 4 6 8 bougent, 5 attaque', 'Tasten: 2 4 6 8 bewegen, 5 greift an',
           'Tasti: 2 4 6 8 muovono, 5 attacca', 'Teclas: 2 4 6 8 mueven, 5 ataca'),
    198: t('Keys: arrows move, OK attacks', 'Touches : flèches pour bouger, OK attaque', 'Tasten: Pfeile bewegen, OK greift an',
           'Tasti: frecce muovono, OK attacca', 'Teclas: flechas mueven, OK ataca'),
    199: t('Keys: W A S D move, space attacks', 'Touches : W A S D bougent, espace attaque',
           'Tasten: W A S D bewegen, Leertaste greift an', 'Tasti: W A S D muovono, spazio attacca',
           'Teclas: W A S D mueven, espacio ataca'),
    200: t('MAX', 'MAX', 'MAX', 'MAX', 'MÁX'),
    201: t('Game complete!', 'Jeu terminé !', 'Spiel durchgespielt!', 'Gioco completato!', '¡Juego completado!'),
    202: t('Next', 'Suivant', 'Weiter', 'Avanti', 'Siguiente'),
    203: t('Quit', 'Quitter', 'Beenden', 'Esci', 'Salir'),
}
DK.update(numbered(55, 8, *PAY))
DK.update(numbered(70, 16, *PAY))
DIALOGUE = ('Story dialogue %d', 'Dialogue %d', 'Dialog %d', 'Dialogo %d', 'Diálogo %d')
DK.update({86 + i: v for i, v in numbered(0, 15, *DIALOGUE).items()})
DK.update({102: DK[100], 106: t(*(s % 17 for s in DIALOGUE)), 107: t(*(s % 18 for s in DIALOGUE))})
DK[100] = t(*(s % 15 for s in DIALOGUE))
DK.update(numbered(109, 8, 'News %d', 'Nouvelle %d', 'Meldung %d', 'Notizia %d', 'Noticia %d'))
DK[173] = t(*(s % 9 for s in ('News %d', 'Nouvelle %d', 'Meldung %d', 'Notizia %d', 'Noticia %d')))
DK.update({124 + i: t(*(s % (i + 19) for s in DIALOGUE)) for i in range(13)})
DK.update(numbered(137, 5, 'Magic level %d', 'Magie niveau %d', 'Magiestufe %d', 'Magia livello %d', 'Magia nivel %d'))
DK.update(numbered(142, 7, 'Tip %d: attack, jump and use magic to beat the demons.',
                   'Astuce %d : attaquez, sautez et utilisez la magie contre les démons.',
                   'Tipp %d: greif an, spring und nutze Magie gegen die Dämonen.',
                   'Consiglio %d: attacca, salta e usa la magia contro i demoni.',
                   'Consejo %d: ataca, salta y usa la magia contra los demonios.'))
DK[155] = t(*(s % 32 for s in DIALOGUE))
DK.update(numbered(161, 4, 'Game %d', 'Jeu %d', 'Spiel %d', 'Gioco %d', 'Juego %d'))
DK.update(numbered(165, 4, 'Tour %d', 'Visite %d', 'Tour %d', 'Giro %d', 'Recorrido %d'))
DK.update(numbered(181, 16, 'Touch tip %d', 'Astuce tactile %d', 'Touch-Tipp %d', 'Consiglio touch %d',
                   'Consejo táctil %d'))
DK_LANG = build(204, DK)

# ---- Dragon Guardian (com.sollanex.dh.*.dragonguardian.*.Lang, 0..199) ----
DG = {
    0: MAIN_MENU, 1: OPTIONS, 2: HELP, 3: SOUND, 4: LANGUAGE, 5: PLAY, 6: t('Pause', 'Pause', 'Pause', 'Pausa', 'Pausa'),
    7: PLAY, 8: OPTIONS, 9: t('Camp', 'Camp', 'Lager', 'Campo', 'Campamento'), 10: GAME_OVER,
    11: t('Store', 'Boutique', 'Laden', 'Negozio', 'Tienda'), 12: MORE_GAMES, 13: HIGHSCORES, 14: MORE_GAMES,
    15: HELP, 16: ABOUT, 17: EXIT, 18: NEW_GAME, 19: CONTINUE,
    20: t('Delete game', 'Effacer la partie', 'Spiel löschen', 'Cancella partita', 'Borrar partida'),
    21: SOUND, 22: LANGUAGE, 23: YES, 24: NO,
    25: t('Global scores', 'Scores mondiaux', 'Weltweite Punkte', 'Punteggi mondiali', 'Puntos mundiales'),
    26: t('Friends scores', 'Scores des amis', 'Punkte der Freunde', 'Punteggi amici', 'Puntos de amigos'),
    27: GAME_HELP, 28: CONTROLS,
    29: t('Guard the land: defeat the enemies of each level and its boss.',
          'Protégez le pays : battez les ennemis de chaque niveau et son boss.',
          'Beschütze das Land: besiege die Feinde jedes Levels und seinen Boss.',
          'Proteggi la terra: sconfiggi i nemici di ogni livello e il suo boss.',
          'Protege la tierra: derrota a los enemigos de cada nivel y a su jefe.'),
    30: t('Touch to move the hero; he attacks the enemies near him.',
          'Touchez pour déplacer le héros ; il attaque les ennemis proches.',
          'Tippe, um den Helden zu bewegen; er greift nahe Feinde an.',
          'Tocca per muovere l\'eroe; attacca i nemici vicini.',
          'Toca para mover al héroe; ataca a los enemigos cercanos.'),
    31: t('Dragon Guardian', 'Dragon Guardian', 'Dragon Guardian', 'Dragon Guardian', 'Dragon Guardian'),
    32: t('Version 1.0', 'Version 1.0', 'Version 1.0', 'Versione 1.0', 'Versión 1.0'),
    33: t('Resume', 'Reprendre', 'Fortsetzen', 'Riprendi', 'Reanudar'), 34: MAIN_MENU, 35: OK,
    36: t('Cancel', 'Annuler', 'Abbrechen', 'Annulla', 'Cancelar'), 37: BACK,
    38: t('Delete', 'Effacer', 'Löschen', 'Cancella', 'Borrar'), 39: MORE_GAMES,
    40: t('More games are waiting for you.', 'D\'autres jeux vous attendent.', 'Weitere Spiele warten auf dich.',
          'Altri giochi ti aspettano.', 'Más juegos te esperan.'),
    41: REALLY_EXIT,
    50: t('Touch to continue', 'Touchez pour continuer', 'Tippen zum Fortfahren', 'Tocca per continuare',
          'Toca para continuar'),
    51: t('Enable sound?', 'Activer le son ?', 'Ton einschalten?', 'Attivare il suono?', '¿Activar el sonido?'),
    57: t('Restart', 'Recommencer', 'Neu starten', 'Ricomincia', 'Reiniciar'),
    58: t('Reset game', 'Réinitialiser', 'Spiel zurücksetzen', 'Azzera gioco', 'Reiniciar juego'),
    59: t('Choose your hero', 'Choisissez votre héros', 'Wähle deinen Helden', 'Scegli il tuo eroe', 'Elige a tu héroe'),
    60: t('Equipment', 'Équipement', 'Ausrüstung', 'Equipaggiamento', 'Equipo'),
    61: t('Power up', 'Renforcer', 'Verstärken', 'Potenzia', 'Potenciar'),
    62: t('Forge', 'Forge', 'Schmiede', 'Forgia', 'Forja'), 63: t('Start', 'Commencer', 'Start', 'Inizia', 'Empezar'),
    64: t('Points', 'Points', 'Punkte', 'Punti', 'Puntos'), 65: t('Soul', 'Âme', 'Seele', 'Anima', 'Alma'),
    66: t('Next', 'Suivant', 'Weiter', 'Avanti', 'Siguiente'), 67: t('Kills', 'Victimes', 'Besiegt', 'Uccisioni', 'Bajas'),
    68: t('Lv', 'Niv', 'St', 'Liv', 'Niv'),
    69: t('Iron sword', 'Épée de fer', 'Eisenschwert', 'Spada di ferro', 'Espada de hierro'),
    70: t('Silver sword', 'Épée d\'argent', 'Silberschwert', 'Spada d\'argento', 'Espada de plata'),
    71: t('Gold sword', 'Épée d\'or', 'Goldschwert', 'Spada d\'oro', 'Espada de oro'),
    72: t('Dragon sword', 'Épée du dragon', 'Drachenschwert', 'Spada del drago', 'Espada del dragón'),
    73: t('Damage', 'Dégâts', 'Schaden', 'Danno', 'Daño'),
    74: t('Meteor', 'Météore', 'Meteor', 'Meteora', 'Meteoro'),
    75: t('Blizzard', 'Blizzard', 'Schneesturm', 'Bufera', 'Ventisca'),
    76: t('Mirror', 'Miroir', 'Spiegel', 'Specchio', 'Espejo'), 77: t('Thunder', 'Tonnerre', 'Donner', 'Tuono', 'Trueno'),
    78: t('Total kills', 'Victimes totales', 'Besiegte gesamt', 'Uccisioni totali', 'Bajas totales'),
    79: t('Continues', 'Reprises', 'Fortsetzungen', 'Continua usati', 'Continuaciones'),
    80: t('Max combo', 'Combo max', 'Max. Kombo', 'Combo max', 'Combo máx.'),
    81: t('Time', 'Temps', 'Zeit', 'Tempo', 'Tiempo'), 82: t('Your rank', 'Votre rang', 'Dein Rang', 'Il tuo grado', 'Tu rango'),
    83: t('Hero', 'Héros', 'Held', 'Eroe', 'Héroe'), 84: t('Orc chief', 'Chef orc', 'Ork-Häuptling', 'Capo orco', 'Jefe orco'),
    89: t('Boss rush', 'Série de boss', 'Boss-Ansturm', 'Sfida boss', 'Oleada de jefes'),
    90: t('Locked', 'Verrouillé', 'Gesperrt', 'Bloccato', 'Bloqueado'),
    91: t('Life', 'Vie', 'Leben', 'Vita', 'Vida'), 92: t('Magic', 'Magie', 'Magie', 'Magia', 'Magia'),
    93: t('Melee attack', 'Attaque au corps à corps', 'Nahkampf', 'Attacco ravvicinato', 'Ataque cuerpo a cuerpo'),
    94: t('Ranged attack', 'Attaque à distance', 'Fernkampf', 'Attacco a distanza', 'Ataque a distancia'),
    95: t('Melee defence', 'Défense au corps à corps', 'Nahkampfabwehr', 'Difesa ravvicinata', 'Defensa cuerpo a cuerpo'),
    96: t('Ranged defence', 'Défense à distance', 'Fernkampfabwehr', 'Difesa a distanza', 'Defensa a distancia'),
    97: t('Speed', 'Vitesse', 'Tempo', 'Velocità', 'Velocidad'), 98: t('Spirit', 'Esprit', 'Geist', 'Spirito', 'Espíritu'),
    99: t('New weapon!', 'Nouvelle arme !', 'Neue Waffe!', 'Nuova arma!', '¡Nueva arma!'),
    100: t('Add', 'Ajouter', 'Hinzufügen', 'Aggiungi', 'Añadir'), 101: t('Equip', 'Équiper', 'Ausrüsten', 'Equipaggia', 'Equipar'),
    102: t('Forge', 'Forger', 'Schmieden', 'Forgia', 'Forjar'), 103: LOADING,
    104: t('Menu', 'Menu', 'Menü', 'Menu', 'Menú'), 105: t('Select', 'Choisir', 'Wählen', 'Scegli', 'Elegir'),
    106: t('Done', 'Terminé', 'Fertig', 'Fatto', 'Hecho'),
    107: t('Weapons', 'Armes', 'Waffen', 'Armi', 'Armas'),
    108: t('Debriefing', 'Bilan', 'Auswertung', 'Resoconto', 'Informe'),
    148: t('Back to the main menu?', 'Retour au menu principal ?', 'Zurück zum Hauptmenü?', 'Tornare al menu principale?',
           '¿Volver al menú principal?'),
    149: t('Sound: touch to switch', 'Son : touchez pour changer', 'Ton: tippen zum Umschalten', 'Suono: tocca per cambiare',
           'Sonido: toca para cambiar'),
    150: t('Tilt to move the hero.', 'Inclinez pour déplacer le héros.', 'Neigen, um den Helden zu bewegen.',
           'Inclina per muovere l\'eroe.', 'Inclina para mover al héroe.'),
    151: t('Use magic', 'Utiliser la magie', 'Magie einsetzen', 'Usa la magia', 'Usar magia'),
    166: t('Payment', 'Paiement', 'Zahlung', 'Pagamento', 'Pago'),
    167: t('Payment done', 'Paiement effectué', 'Zahlung erfolgt', 'Pagamento eseguito', 'Pago realizado'),
    168: t('Payment failed', 'Paiement échoué', 'Zahlung fehlgeschlagen', 'Pagamento fallito', 'Pago fallido'),
    169: t('Paying...', 'Paiement...', 'Zahlung...', 'Pagamento...', 'Pagando...'),
    176: t('The end', 'Fin', 'Ende', 'Fine', 'Fin'), 179: t('Send message', 'Envoyer le message', 'Nachricht senden',
                                                        'Invia messaggio', 'Enviar mensaje'),
    182: t('No sound', 'Sans son', 'Ohne Ton', 'Senza suono', 'Sin sonido'),
    183: t('Keys: 2 4 6 8 move, 5 attacks', 'Touches : 2 4 6 8 bougent, 5 attaque', 'Tasten: 2 4 6 8 bewegen, 5 greift an',
           'Tasti: 2 4 6 8 muovono, 5 attacca', 'Teclas: 2 4 6 8 mueven, 5 ataca'),
    184: t('Touch to continue', 'Touchez pour continuer', 'Tippen zum Fortfahren', 'Tocca per continuare',
           'Toca para continuar'),
    185: t('Web', 'Web', 'Web', 'Web', 'Web'), 186: t('New', 'Nouveau', 'Neu', 'Nuovo', 'Nuevo'),
    187: t('Weapon', 'Arme', 'Waffe', 'Arma', 'Arma'), 188: t('Fire', 'Feu', 'Feuer', 'Fuoco', 'Fuego'),
    189: t('Ice', 'Glace', 'Eis', 'Ghiaccio', 'Hielo'), 190: t('Shadow', 'Ombre', 'Schatten', 'Ombra', 'Sombra'),
    191: t('Light', 'Lumière', 'Licht', 'Luce', 'Luz'), 192: t('Lv.', 'Niv.', 'St.', 'Liv.', 'Niv.'),
    193: t('Pause', 'Pause', 'Pause', 'Pausa', 'Pausa'), 194: LANDSCAPE,
    195: t('Trackball moves, press attacks', 'La boule bouge, appuyer attaque', 'Trackball bewegt, Drücken greift an',
           'La trackball muove, premere attacca', 'La bola mueve, pulsar ataca'),
    196: t('Restart the level?', 'Recommencer le niveau ?', 'Level neu starten?', 'Ricominciare il livello?',
           '¿Reiniciar el nivel?'),
    197: t('Sound: touch to switch', 'Son : touchez pour changer', 'Ton: tippen zum Umschalten', 'Suono: tocca per cambiare',
           'Sonido: toca para cambiar'),
    198: t('Touch the pad to move, the button to attack.', 'Touchez le pavé pour bouger, le bouton pour attaquer.',
           'Tippe aufs Feld zum Bewegen, auf den Knopf zum Angreifen.', 'Tocca il pad per muovere, il pulsante per attaccare.',
           'Toca el pad para moverte, el botón para atacar.'),
    199: t('Touch where the hero should go.', 'Touchez là où le héros doit aller.', 'Tippe dorthin, wo der Held hingehen soll.',
           'Tocca dove deve andare l\'eroe.', 'Toca donde debe ir el héroe.'),
}
DG.update(numbered(42, 8, 'Level %d', 'Niveau %d', 'Level %d', 'Livello %d', 'Nivel %d'))
DG.update(numbered(52, 5, 'Story %d: the dragon\'s land is in danger.', 'Histoire %d : le pays du dragon est en danger.',
                   'Geschichte %d: Das Drachenland ist in Gefahr.', 'Storia %d: la terra del drago è in pericolo.',
                   'Historia %d: la tierra del dragón está en peligro.'))
DG.update({85 + i: t(*(s % (i + 1) for s in DIALOGUE)) for i in range(4)})
DG.update(numbered(109, 5, 'Tip %d: pick up the bonuses that enemies drop.',
                   'Astuce %d : ramassez les bonus laissés par les ennemis.',
                   'Tipp %d: sammle die Boni ein, die Feinde fallen lassen.',
                   'Consiglio %d: raccogli i bonus lasciati dai nemici.',
                   'Consejo %d: recoge los bonus que sueltan los enemigos.'))
DG.update(numbered(114, 4, 'Rank %d', 'Rang %d', 'Rang %d', 'Grado %d', 'Rango %d'))
DG.update({118 + i: t(*(s % (i + 2) for s in ('Boss %d', 'Boss %d', 'Boss %d', 'Boss %d', 'Jefe %d'))) for i in range(6)})
DG.update({124 + i: t(*(s % (i + 5) for s in DIALOGUE)) for i in range(24)})
DG.update(numbered(152, 14, *PAY))
DG.update(numbered(170, 6, 'Store %d', 'Boutique %d', 'Laden %d', 'Negozio %d', 'Tienda %d'))
DG.update(numbered(177, 2, 'Game %d', 'Jeu %d', 'Spiel %d', 'Gioco %d', 'Juego %d'))
DG.update({180 + i: t(*(s % (i + 1) for s in ('Message %d', 'Message %d', 'Nachricht %d', 'Messaggio %d', 'Mensaje %d')))
           for i in range(2)})
DG_LANG = build(200, DG)
