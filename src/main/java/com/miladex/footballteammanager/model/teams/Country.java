/*
 * Models one country's football setup: a top and a second league of generated teams, a domestic
 * cup and a champions cup, all chosen by an integer type constant that also picks the localized
 * name and flag. generate fills leagues 0 and 1 from paired name and level tables. initSeason then
 * starts both leagues, creates both cups and fills them from league tables. Later calls advance or
 * finish rounds, and advanceSeason refills the cups, swaps three teams between the divisions and
 * restarts the season. Most methods index leagues 0 and 1 directly, so both must exist first, and
 * the champions cup draws teams from every country held in Manager's data.
 */
package com.miladex.footballteammanager.model.teams;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.ChampionsCup;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.League;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No Context is kept as a field; methods that need resources take one as a parameter.
 */
public class Country implements Serializable{

    /**
     * Type codes stored in type; they drive the team tables in generate, champions cup slots, name
     * and flag lookup.
     */
    public static final int SPAIN = 0;
    public static final int ENGLAND = 1;
    public static final int FRANCE = 2;
    public static final int GERMANY = 3;
    public static final int ITALY = 4;
    public static final int BRAZIL = 5;
    public static final int ARGENTINA = 6;
    public static final int MEXICO = 7;
    public static final int USA = 8;

    private int type;
    /**
     * Set once in the constructor, before type-based lookup could fail, so for an unknown type it
     * stays null.
     */
    private String name;
    /**
     * Index 0 is the top division and index 1 the second: relegateAndPromoteTeams sends the bottom
     * three of 0 down and the top three of 1 up.
     */
    private ArrayList<League> leagues;
    /**
     * Null until initSeason runs; addTeamsToCup needs it non-null.
     */
    private Cup cup;
    /**
     * Null until initSeason; advanceSeason and endCompetitions skip it while null.
     */
    private ChampionsCup championsCup;

    public Country(Context context, int type){
        this.type = type;
        this.name = getName(context);
        leagues = new ArrayList<League>();
    }

    /**
     * Gathers, from each country in Manager's data, the first getChampionsCupParticipants teams of
     * its top league. The player's country is ranked by standings. This country is ranked by level
     * until its top league's last round is done, then by standings, and every other country by
     * level. If the data holds one country of each type, that is 5×4 + 4×3 = 32 participants. A
     * null playerCountry matches no country, so only this country can use standings.
     */
    private void addTeamsToChampionsCup(Country playerCountry){
        ArrayList<Team> teamsInChampionsLeague = new ArrayList<Team>();
        for(Country country : Manager.getInstance().getData().getCountries()){
            ArrayList<Team> teams;
            // Identity comparison: the same Country object, not an equal one.
            if(country == playerCountry){
                teams = country.getLeagues().get(0).getTeamsOrdered();
            } else if(country == this){
                if(!country.getLeagues().get(0).isLastRoundCompleted()){
                    teams = country.getLeagues().get(0).getTeamsOrderedByLevel(false);
                } else {
                    teams = country.getLeagues().get(0).getTeamsOrdered();
                }
            } else {
                teams = country.getLeagues().get(0).getTeamsOrderedByLevel(false);
            }
            // Each top league must have at least this many teams, or get(i) throws.
            for(int i = 0; i < country.getChampionsCupParticipants(); i++){
                // Teams from other countries are set to morale 95; this country's own teams keep
                // theirs.
                if(country != this) {
                    teams.get(i).setMorale(95);
                }
                teamsInChampionsLeague.add(teams.get(i));
            }
        }
        this.championsCup.setParticipants(teamsInChampionsLeague);
    }

    public void addLeague(League league){
        leagues.add(league);
    }

    /**
     * Puts every top-league team in the cup, then tops it up from the second league until 32
     * teams. Example: Spain has 20 top teams, so the first 12 of the second league are added;
     * Germany's 18 take 14. If the top league already has 32 or more, no second-division team is
     * added.
     */
    public void addTeamsToCup(){
        ArrayList<Team> teamsInCup = new ArrayList<Team>();
        ArrayList<Team> teams;
        teamsInCup.addAll(leagues.get(0).getParticipants());
        //If competition has not started yet, order teams by team level, otherwise order teams by points.
        if(leagues.get(1).getCurrentRoundNumber() == 0){
            teams = leagues.get(1).getTeamsOrderedByLevel(false);
        } else {
            teams = leagues.get(1).getTeamsOrdered();
        }
        // Stops at 32 teams or when the second league runs out, whichever comes first.
        for(int i=0; teamsInCup.size()<32 && i<teams.size(); i++){
            teamsInCup.add(teams.get(i));
        }
        cup.setParticipants(teamsInCup);
    }

    /**
     * Moves every league forward one round, passing the player's team index through.
     */
    public void advanceCurrentRoundInLeagues(Context context, int playerTeamIndex){
        for(League league : leagues){
            league.advanceCurrentRound(context, playerTeamIndex);
        }
    }

    /**
     * Fills and restarts the cups before relegation, so cup places come from last season's
     * divisions and tables. Then teams are swapped between divisions, and finally each league is
     * restarted and each team advanced.
     */
    public void advanceSeason(Context context){

        addTeamsToCup();
        cup.initSeason(context);
        if(championsCup != null) {
            // Null player country: this country's own top league is read by standings once its
            // last round is complete.
            addTeamsToChampionsCup(null);
            championsCup.initSeason(context);
        }
        // Must come after the cup fills; run earlier, promoted teams would count as top-division
        // teams for the cup.
        relegateAndPromoteTeams();

        for(League league : leagues){
            league.initSeason(context);
            for(Team team : league.getParticipants()){
                team.advanceSeason(context);
            }
        }

    }

    /**
     * Only ages the teams; unlike advanceSeason it refills no cup, moves no team between divisions
     * and does not restart leagues.
     */
    public void advanceSeasonOnNonPlayerCountry(Context context){
        for(League league : leagues){
            for(Team team : league.getParticipants()){
                team.advanceSeason(context);
            }
        }

    }

    /**
     * Plays out the rest of the season. For each league it plays the current round if still
     * unplayed, then advances, until the last round is complete. Each cup instead advances first
     * and then plays, stopping right after the round that makes isLastRound true has been played.
     * A cup that is already in its last round is left as it is.
     */
    public void endCompetitions(Context context, int playerTeamIndex){
        for(League league : leagues){
            while(!league.isLastRoundCompleted()){
                if(!league.getCurrentRound().isRoundCompleted()){
                    league.playRoundMatches(context);
                }
                league.advanceCurrentRound(context, playerTeamIndex);
            }
        }

        if(cup != null && !cup.isLastRound()){
            while(!cup.isLastRound()){
                cup.advanceCurrentRound(context, playerTeamIndex);
                cup.playRoundMatches(context);
            }
        }

        if(championsCup != null && !championsCup.isLastRound()){
            while(!championsCup.isLastRound()){
                championsCup.advanceCurrentRound(context, playerTeamIndex);
                championsCup.playRoundMatches(context);
            }
        }
    }

    /**
     * Picks the name and level tables for this type, then builds league 0 and league 1 in that
     * order and appends them to leagues. Names and levels pair by index, so each name array must
     * be as long as its level array. An unknown type sets all tables to null and throws at the
     * first .length.
     */
    public void generate(Context context){
        String[] team0Event0Name;
        int[] team0Event0Level;
        String[] team1Event0Name;
        int[] team1Event0Level;
        switch(type){
            // Table sizes differ per country: Spain has 20 top and 22 second-division teams,
            // Germany 18 and 18, Mexico 18 and 20.
            case SPAIN:
                team0Event0Name = new String[]{"Madrid", "Barcelona", "Atlético", "Valencia", "Sevilla", "Leganés", "Levante", "Pamplona", "Mallorca", "Vitoria", "Bilbao", "Bético", "Eibar", "Valladolid", "Vigo", "Villarreal", "Pericos", "San Sebastián", "Getafe", "Granada"};
                team0Event0Level = new int[]{87, 89, 85, 81, 81, 69, 75, 74, 78, 74, 81, 75, 70, 73, 74, 76, 74, 78, 76, 72};
                team1Event0Name = new String[]{"Oviedo", "Jaén", "Málaga", "Cádiz", "Extremadura", "Córdoba", "Gijón", "Tenerife", "Murcia", "Almería", "Alicante", "Las Palmas", "Zaragoza", "A Coruña", "Vallecas", "Elche", "Albacete", "Santander", "Castellón", "Alcorcón", "Huelva", "Salamanca"};
                team1Event0Level = new int[]{73, 62, 65, 71, 67, 70, 67, 72, 61, 73, 60, 73, 70, 69, 69, 72, 62, 64, 60, 62, 61, 67};
                break;
            case ENGLAND:
                team0Event0Name = new String[]{"London", "Fulham", "Tottenham", "Liverpool", "Manchester", "Old Trafford", "Birmingham", "Stratford", "Walton", "Leeds", "Selhurst", "Bristol", "Sheffield", "Leicester", "Coventry", "Bradford", "Nottingham", "Kingston", "Newcastle", "Southampton"};
                team0Event0Level = new int[]{84, 86, 81, 87, 85, 85, 78, 76, 74, 79, 73, 72, 76, 78, 71, 70, 72, 71, 80, 75};
                team1Event0Name = new String[]{"Derby", "Brentford", "Charlton", "Bermondsey", "White City", "Portsmouth", "Brighton", "Northampton", "Plymouth", "Reading", "Luton", "Wolverhampton", "Bolton", "Bournemouth", "Norwich", "Swindon", "Milton Keynes", "Middlesbrough", "Peterborough", "Sunderland", "Cardiff", "Swansea"};
                team1Event0Level = new int[]{73, 66, 63, 71, 67, 69, 64, 67, 65, 66, 63, 61, 60, 61, 70, 63, 65, 72, 63, 65, 71, 70};
                break;
            case FRANCE:
                team0Event0Name = new String[]{"Monaco", "Saint-Étienne", "Amiens", "Angers", "Dijon", "Bordeaux", "Metz", "Nantes", "Lille", "Montpellier", "Nîmes", "Nice", "Lyon", "Marseille", "Paris", "Strasbourg", "Brest", "Reims", "Rennes", "Toulouse"};
                team0Event0Level = new int[]{82, 74, 70, 72, 68, 72, 75, 78, 74, 71, 69, 71, 79, 78, 85, 65, 64, 67, 71, 72};
                team1Event0Name = new String[]{"Ajaccio", "Auxerre", "Caen", "Chambly", "Châteauroux", "Clermont-Ferrand", "Grenoble", "Guingamp", "Le Havre", "Le Mans", "Lens", "Lorient", "Nancy", "Niort", "Orléans", "Rodez", "Montbéliard", "Troyes", "Valenciennes", "Béziers", "Laval", "Pau"};
                team1Event0Level = new int[]{60, 72, 57, 65, 67, 61, 62, 70, 61, 66, 70, 68, 69, 59, 58, 63, 62, 67, 63, 65, 68, 65};
                break;
            case GERMANY:
                team0Event0Name = new String[]{"Augsburg", "Leverkusen", "Munich", "Dortmund", "Mönchengladbach", "Frankfurt", "Düsseldorf", "Freiburg im Breisgau", "Berlin", "Sinsheim", "Cologne", "Leipzig", "Mainz", "Paderborn", "Gelsenkirchen", "Bremen", "Wolfsburg", "Köpenick"};
                team0Event0Level = new int[]{73, 82, 87, 84, 74, 75, 71, 66, 80, 71, 73, 70, 75, 68, 66, 75, 77, 71};
                team1Event0Name = new String[]{"Aue-Bad Schlema", "Bielefeld", "Bochum", "Darmstadt", "Dresden", "Fürth", "Hamburg", "Hanover", "Heidenheim", "Karlsruhe", "Kiel", "Nuremberg", "Osnabrück", "Regensburg", "Sandhausen", "Sankt Pauli", "Stuttgart", "Wiesbaden"};
                team1Event0Level = new int[]{63, 61, 63, 60, 69, 61, 72, 67, 63, 62, 66, 70, 60, 58, 59, 67, 71, 65};
                break;
            case ITALY:
                team0Event0Name = new String[]{"Bergamo", "Bologna", "Brescia", "Cagliari", "Florence", "Genoa", "Hellas", "Internazionale", "Turin", "Le Aquile", "Lecce", "Milan", "Naples", "Parma", "Rome", "Toro", "Samp", "Sassuolo", "Ferrara", "Udine"};
                team0Event0Level = new int[]{78, 76, 77, 74, 82, 80, 72, 85, 88, 79, 75, 83, 83, 80, 81, 75, 77, 73, 75, 73};
                team1Event0Name = new String[]{"Ascoli Piceno", "Benevento", "Verona", "Cittadella", "Cosenza", "Cremona", "Crotone", "Empoli", "Frosinone", "Stabia", "Livorno", "Perugia", "Pescara", "Pisa", "Pordenone", "Salerno", "La Spezia", "Trapani", "Venice", "Chiavari"};
                team1Event0Level = new int[]{61, 65, 72, 63, 70, 66, 59, 65, 68, 62, 61, 69, 65, 66, 73, 72, 63, 62, 69, 65};
                break;
            case BRAZIL:
                team0Event0Name = new String[]{"Rubro-Negro", "Tricolor", "São Paulo", "Ceará", "Fortaleza", "Bragança Paulista", "Porto Alegre", "Inter", "Goiânia", "Salvador", "Corinção", "Fogão", "Verdão", "Curitiba", "Almirante", "Galo", "Leão ", "Coxa", "Dragão", "Santos"};
                team0Event0Level = new int[]{84, 82, 83, 71, 73, 75, 80, 77, 68, 76, 84, 82, 84, 72, 85, 73, 70, 71, 67, 83};
                team1Event0Name = new String[]{"Belo Horizonte", "Florianópolis", "Ribeirão Preto", "Pelotas", "Chapecó", "Raposa", "Maceió", "Aracaju", "Galo da Praia", "Cuiabá", "Figueira", "Campinas", "Caxias do Sul", "Recife", "Barueri", "Ponta Grossa", "Paraná", "Macaca", "São Luís", "Vitória"};
                team1Event0Level = new int[]{64, 61, 62, 67, 76, 63, 59, 62, 65, 69, 72, 65, 58, 60, 62, 67, 72, 68, 69, 68};
                break;
            case ARGENTINA:
                team0Event0Name = new String[]{"Mar del Plata", "Argentinos", "Sarandí", "Fortín", "Banfield", "Xeneizes", "Rosario", "Santo", "Florencio Varela", "Estudiosos", "Lobo", "Godoy Cruz", "Globo ", "El Rojo", "Lanús", "Newell", "Paraná", "Entre Ríos", "Avellaneda", "Plate"};
                team0Event0Level = new int[]{72, 81, 74, 83, 73, 85, 80, 79, 72, 82, 78, 73, 69, 80, 68, 80, 67, 75, 81, 83};
                team1Event0Name = new String[]{"Santiago del Estero", "Sabaleros", "Tucumán", "Tallarín", "Santa Fe", "Bohemios", "Río Cuarto", "Florida Este", "Temperley", "San Juan", "Caseros", "Alva", "Carlos Casares", "Santo", "Junín", "Defe", "Victoria", "Pompeya", "Rafaela", "Instituto"};
                team1Event0Level = new int[]{62, 64, 64, 71, 72, 63, 60, 59, 59, 63, 65, 69, 64, 68, 70, 71, 65, 61, 65, 64};
                break;
            case MEXICO:
                team0Event0Name = new String[]{"Laguna", "León", "Tigres", "Querétaro", "Aguascalientes", "Águilas", "Morelia", "Monterrey", "Pachuca", "Guadalajara", "Tijuana", "Azul", "Universitarios", "Zorros", "San Luis", "Ciudad Juárez", "Toluca", "Puebla"};
                team0Event0Level = new int[]{77, 76, 73, 75, 70, 65, 62, 79, 75, 70, 72, 72, 64, 68, 69, 70, 67, 70};
                team1Event0Name = new String[]{"Veracruz", "Oaxaca", "Cancún", "Tampico", "Universidad", "Zacatepec", "Celaya", "Zacatecas", "Tuxtla Gutiérrez", "Sinaloa", "Hermosillo", "Loros", "Potros", "Venados", "Ciudad Victoria", "Tepatitlán", "Reynosa", "Durango", "Matamoros", "Tepic"};
                team1Event0Level = new int[]{71, 65, 65, 63, 67, 66, 59, 58, 59, 72, 65, 61, 62, 66, 60, 60, 59, 65, 69, 63};
                break;
            case USA:
                team0Event0Name = new String[]{"Atlanta", "Denver", "Chicago", "Dallas", "Cincinnati", "Houston", "Columbus", "Los Angeles", "Washington", "Black and Gold", "Miami", "Saint Paul", "Montreal", "Nashville", "Revs", "Portland", "New York", "Salt Lake City", "Harrison", "San Jose"};
                team0Event0Level = new int[]{75, 77, 77, 74, 72, 70, 75, 82, 80, 75, 72, 70, 69, 66, 65, 68, 77, 77, 72, 66};
                team1Event0Name = new String[]{"Orlando", "Seattle", "Philadelphia", "Kansas", "Toronto", "Vancouver", "Albuquerque", "Memphis", "Cary", "Sacramento", "Las Vegas", "El Paso", "Louisville", "Oklahoma", "Tempe", "Pittsburgh", "San Diego", "Tulsa"};
                team1Event0Level = new int[]{65, 69, 61, 63, 65, 60, 59, 68, 63, 58, 72, 65, 64, 65, 61, 58, 59, 60};
                break;
            default:
                team0Event0Name = null;
                team0Event0Level = null;
                team1Event0Name = null;
                team1Event0Level = null;
                break;
        }
        // Built with this Country, and each team below gets this league, so the objects reference
        // each other.
        League league1 = new League(context, 0, this);
        ArrayList<Team> team0Event0Participants = new ArrayList<Team>();
        for(int i=0; i<team0Event0Name.length; i++){
            Team team0Event0Team = new Team(team0Event0Name[i], league1);
            // The level at index i seeds the generated team named at index i.
            team0Event0Team.generate(team0Event0Level[i]);
            team0Event0Participants.add(team0Event0Team);
        }
        league1.setParticipants(team0Event0Participants);
        // Appended, not set, so a second call would add two more leagues after the first two.
        leagues.add(league1);
        League league2 = new League(context, 1, this);
        ArrayList<Team> team1Event0Participants = new ArrayList<Team>();
        for(int i=0; i<team1Event0Name.length; i++){
            Team team1Event0Team = new Team(team1Event0Name[i], league2);
            team1Event0Team.generate(team1Event0Level[i]);
            team1Event0Participants.add(team1Event0Team);
        }
        league2.setParticipants(team1Event0Participants);
        leagues.add(league2);
    }

    public ChampionsCup getChampionsCup(){
        return this.championsCup;
    }

    /**
     * Champions cup slots per country: 4 for the five European types, 3 for the four American
     * ones, 0 for anything else, so an unknown type contributes no teams.
     */
    public int getChampionsCupParticipants(){
        switch(this.getType()){
            case Country.ENGLAND:
            case Country.SPAIN:
            case Country.FRANCE:
            case Country.GERMANY:
            case Country.ITALY:
                return 4;
            case Country.BRAZIL:
            case Country.ARGENTINA:
            case Country.MEXICO:
            case Country.USA:
                return 3;
            default:
                return 0;
        }
    }

    public Cup getCup(){
        return cup;
    }

    /**
     * 0 is the top division and 1 the second; other indexes throw.
     */
    public League getLeague(int leagueNumber){
        return leagues.get(leagueNumber);
    }

    /**
     * Returns the list itself, so callers that change it change this country's leagues.
     */
    public ArrayList<League> getLeagues(){
        return leagues;
    }

    /**
     * Looks the name up again through context so the current resource string is used, and falls
     * back to the stored name only when the type is unknown.
     */
    public String getName(Context context){
        String name = getName(context, this.type);
        if(name != null){
            return name;
        } else {
            return this.name;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Restarts both leagues, then replaces the cup and champions cup with new objects. Each cup
     * must be created before it is filled, since the add methods call setParticipants on the
     * field.
     */
    public void initSeason(Context context, Country playerCountry){
        for(League league :leagues){
            league.initSeason(context);
        }

        cup = new Cup(context, 3, this);
        addTeamsToCup();
        cup.initSeason(context);

        championsCup = new ChampionsCup(context, 4, this);
        // Every country builds its own champions cup from all countries' top leagues.
        addTeamsToChampionsCup(playerCountry);
        championsCup.initSeason(context);

    }

    public void orderTeamsInLeagues(){
        for(League league :leagues){
            league.orderTeams();
        }
    }

    public void playRoundMatches(Context context){
        for(League league :leagues){
            league.playRoundMatches(context);
        }
    }

    /**
     * Swaps the bottom three of the top division's standings with the top three of the second
     * division, so both league sizes stay the same. In a 20-team top league, places 18–20 go down
     * and the second division's places 1–3 come up. Each league needs at least three teams. Teams
     * are removed from both lists before any are added, and setLeague updates each moved team's
     * link to its league.
     */
    public void relegateAndPromoteTeams(){
        ArrayList<Team> team1LeagueTeams = leagues.get(0).getTeamsOrdered();
        int team1LeagueNumberOfTeams = team1LeagueTeams.size();
        ArrayList<Team> team2LeagueTeams = leagues.get(1).getTeamsOrdered();
        Team team1Team1 = team1LeagueTeams.get(team1LeagueNumberOfTeams-1);
        Team team1Team2 = team1LeagueTeams.get(team1LeagueNumberOfTeams-2);
        Team team1Team3 = team1LeagueTeams.get(team1LeagueNumberOfTeams-3);
        Team team2Team1 = team2LeagueTeams.get(0);
        Team team2Team2 = team2LeagueTeams.get(1);
        Team team2Team3 = team2LeagueTeams.get(2);

        leagues.get(0).getParticipants().remove(team1Team1);
        leagues.get(0).getParticipants().remove(team1Team2);
        leagues.get(0).getParticipants().remove(team1Team3);
        leagues.get(1).getParticipants().remove(team2Team1);
        leagues.get(1).getParticipants().remove(team2Team2);
        leagues.get(1).getParticipants().remove(team2Team3);

        // Promoted teams are appended to the end of the top division's list.
        leagues.get(0).getParticipants().add(team2Team1);
        leagues.get(0).getParticipants().add(team2Team2);
        leagues.get(0).getParticipants().add(team2Team3);
        team2Team1.setLeague(leagues.get(0));
        team2Team2.setLeague(leagues.get(0));
        team2Team3.setLeague(leagues.get(0));

        // Each insert goes to index 0, so the list starts with places 18, 19, 20 of the old top
        // division (with 20 teams), in table order.
        leagues.get(1).getParticipants().add(0, team1Team1);
        leagues.get(1).getParticipants().add(0, team1Team2);
        leagues.get(1).getParticipants().add(0, team1Team3);
        team1Team1.setLeague(leagues.get(1));
        team1Team2.setLeague(leagues.get(1));
        team1Team3.setLeague(leagues.get(1));
    }

    public int getFlagResourceID(){
        return getFlagResourceID(this.type);
    }

    public static String getName(Context context, int countryType){
        switch(countryType){
            case MEXICO:
                return context.getString(R.string.country_name_mexico);
            case BRAZIL:
                return context.getString(R.string.country_name_brazil);
            case USA:
                return context.getString(R.string.country_name_usa);
            case ARGENTINA:
                return context.getString(R.string.country_name_argentina);
            case SPAIN:
                return context.getString(R.string.country_name_spain);
            case ENGLAND:
                return context.getString(R.string.country_name_england);
            case FRANCE:
                return context.getString(R.string.country_name_france);
            case GERMANY:
                return context.getString(R.string.country_name_germany);
            case ITALY:
                return context.getString(R.string.country_name_italy);
            default:
                return null;
        }
    }

    /**
     * Unlike getName, an unknown type falls back to Spain's flag instead of null.
     */
    public static int getFlagResourceID(int countryType){
        switch(countryType){
            case MEXICO:
                return R.drawable.country_mexico;
            case BRAZIL:
                return R.drawable.country_brazil;
            case USA:
                return R.drawable.country_usa;
            case ARGENTINA:
                return R.drawable.country_argentina;
            case SPAIN:
                return R.drawable.country_spain;
            case ENGLAND:
                return R.drawable.country_england;
            case FRANCE:
                return R.drawable.country_france;
            case GERMANY:
                return R.drawable.country_germany;
            case ITALY:
                return R.drawable.country_italy;
            default:
                return R.drawable.country_spain;
        }
    }

    public static int getRandomCountryType(){
        // 0 and 8 are the lowest and highest type constants above.
        return GameHelper.getInstance().nextIntInRange(0, 8);
    }


}
