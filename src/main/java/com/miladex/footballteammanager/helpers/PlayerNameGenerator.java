/*
 * Builds a full name by picking one entry from each of two parallel tables. Both tables have nine
 * rows, in the same country order from Spain to USA, so a single countryType index selects the
 * matching rows from both. Each row has 20 first names and 30 surnames, which gives 600
 * combinations per country. The generator keeps no record of names it has already given out. The
 * same full name can therefore be produced twice, and a first name that appears under several
 * countries, such as "Lucas", can show up for any of them.
 */
package com.miladex.footballteammanager.helpers;

/**
 * Generates player names from first-name and surname tables for each country type of
 * <code>Country</code>.
 */
public final class PlayerNameGenerator {

    /** The single instance */
    public static PlayerNameGenerator instance;

    /** First names, indexed by country type */
    private static final String[][] FIRST_NAMES = {
            // Spain
            {"Alejandro", "Pablo", "Javier", "Sergio", "David", "Carlos", "Daniel", "Adrián", "Álvaro", "Diego",
                    "Iván", "Raúl", "Jorge", "Marcos", "Rubén", "Víctor", "Hugo", "Mario", "Íker", "Andrés"},
            // England
            {"Jack", "Harry", "George", "Oliver", "James", "Thomas", "William", "Charlie", "Joshua", "Daniel",
                    "Luke", "Ryan", "Adam", "Ben", "Sam", "Jordan", "Callum", "Kieran", "Lewis", "Mason"},
            // France
            {"Lucas", "Hugo", "Théo", "Nathan", "Louis", "Jules", "Antoine", "Maxime", "Julien", "Nicolas",
                    "Pierre", "Olivier", "Mathieu", "Romain", "Kévin", "Adrien", "Clément", "Yann", "Benoît", "Rémi"},
            // Germany
            {"Lukas", "Jonas", "Leon", "Felix", "Maximilian", "Paul", "Niklas", "Tim", "Jan", "Florian",
                    "Tobias", "Sebastian", "Stefan", "Matthias", "Jürgen", "Kai", "Timo", "Marco", "Dennis", "Sven"},
            // Italy
            {"Francesco", "Alessandro", "Lorenzo", "Matteo", "Andrea", "Marco", "Luca", "Giuseppe", "Davide", "Simone",
                    "Federico", "Riccardo", "Stefano", "Giorgio", "Antonio", "Fabio", "Paolo", "Nicolò", "Daniele", "Emanuele"},
            // Brazil
            {"João", "Pedro", "Lucas", "Gabriel", "Matheus", "Rafael", "Gustavo", "Felipe", "Bruno", "Thiago",
                    "Rodrigo", "Leandro", "Vinícius", "Caio", "Diego", "Renato", "Fábio", "Marcelo", "André", "Júlio"},
            // Argentina
            {"Santiago", "Mateo", "Juan", "Nicolás", "Facundo", "Martín", "Agustín", "Lautaro", "Gonzalo", "Matías",
                    "Emiliano", "Federico", "Ezequiel", "Leandro", "Maximiliano", "Franco", "Tomás", "Joaquín", "Lucas", "Hernán"},
            // Mexico
            {"José", "Luis", "Miguel", "Jesús", "Alejandro", "Jorge", "Ricardo", "Eduardo", "Fernando", "Héctor",
                    "Raúl", "Roberto", "Rodolfo", "Andrés", "Sergio", "Óscar", "Érick", "Rafael", "Hirving", "Édson"},
            // USA
            {"Michael", "Christopher", "Matthew", "Joshua", "Andrew", "Tyler", "Brandon", "Kevin", "Justin", "Ryan",
                    "Zachary", "Cody", "Dylan", "Austin", "Logan", "Jason", "Eric", "Brian", "Kyle", "Landon"}
    };

    /** Surnames, indexed by country type */
    private static final String[][] SURNAMES = {
            // Spain
            {"García", "Fernández", "González", "Rodríguez", "López", "Martínez", "Sánchez", "Pérez", "Gómez", "Martín",
                    "Jiménez", "Ruiz", "Hernández", "Díaz", "Moreno", "Álvarez", "Romero", "Navarro", "Torres", "Domínguez",
                    "Vázquez", "Ramos", "Gil", "Serrano", "Blanco", "Molina", "Morales", "Ortega", "Delgado", "Castro"},
            // England
            {"Smith", "Jones", "Taylor", "Brown", "Williams", "Wilson", "Johnson", "Davies", "Robinson", "Wright",
                    "Thompson", "Evans", "Walker", "White", "Roberts", "Green", "Hall", "Wood", "Jackson", "Clarke",
                    "Harris", "Lewis", "Turner", "Cooper", "Hill", "Ward", "Morris", "Baker", "Harrison", "Parker"},
            // France
            {"Martin", "Bernard", "Dubois", "Thomas", "Robert", "Richard", "Petit", "Durand", "Leroy", "Moreau",
                    "Simon", "Laurent", "Lefebvre", "Michel", "Garcia", "David", "Bertrand", "Roux", "Vincent", "Fournier",
                    "Morel", "Girard", "André", "Mercier", "Dupont", "Lambert", "Bonnet", "François", "Martinez", "Legrand"},
            // Germany
            {"Müller", "Schmidt", "Schneider", "Fischer", "Weber", "Meyer", "Wagner", "Becker", "Schulz", "Hoffmann",
                    "Schäfer", "Koch", "Bauer", "Richter", "Klein", "Wolf", "Schröder", "Neumann", "Schwarz", "Zimmermann",
                    "Braun", "Krüger", "Hofmann", "Hartmann", "Lange", "Schmitt", "Werner", "Krause", "Meier", "Lehmann"},
            // Italy
            {"Rossi", "Russo", "Ferrari", "Esposito", "Bianchi", "Romano", "Colombo", "Ricci", "Marino", "Greco",
                    "Bruno", "Gallo", "Conti", "De Luca", "Mancini", "Costa", "Giordano", "Rizzo", "Lombardi", "Moretti",
                    "Barbieri", "Fontana", "Santoro", "Mariani", "Rinaldi", "Caruso", "Ferrara", "Galli", "Martini", "Leone"},
            // Brazil
            {"Silva", "Santos", "Oliveira", "Souza", "Rodrigues", "Ferreira", "Alves", "Pereira", "Lima", "Gomes",
                    "Costa", "Ribeiro", "Martins", "Carvalho", "Almeida", "Lopes", "Soares", "Fernandes", "Vieira", "Barbosa",
                    "Rocha", "Dias", "Nascimento", "Andrade", "Moreira", "Nunes", "Marques", "Machado", "Mendes", "Freitas"},
            // Argentina
            {"González", "Rodríguez", "Gómez", "Fernández", "López", "Díaz", "Martínez", "Pérez", "García", "Sánchez",
                    "Romero", "Sosa", "Álvarez", "Torres", "Ruiz", "Ramírez", "Flores", "Acosta", "Benítez", "Medina",
                    "Herrera", "Suárez", "Aguirre", "Giménez", "Gutiérrez", "Pereyra", "Rojas", "Molina", "Castro", "Ortiz"},
            // Mexico
            {"Hernández", "García", "Martínez", "López", "González", "Rodríguez", "Pérez", "Sánchez", "Ramírez", "Cruz",
                    "Flores", "Gómez", "Morales", "Vázquez", "Reyes", "Jiménez", "Torres", "Díaz", "Gutiérrez", "Ruiz",
                    "Mendoza", "Aguilar", "Ortiz", "Moreno", "Castillo", "Romero", "Álvarez", "Méndez", "Chávez", "Rivera"},
            // USA
            {"Smith", "Johnson", "Williams", "Brown", "Jones", "Miller", "Davis", "Wilson", "Anderson", "Taylor",
                    "Thomas", "Moore", "Martin", "Jackson", "Thompson", "White", "Harris", "Clark", "Lewis", "Robinson",
                    "Walker", "Young", "Allen", "King", "Wright", "Scott", "Hill", "Adams", "Baker", "Nelson"}
    };

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call. The instance holds no state of its own, because both tables are static.
     */
    public static PlayerNameGenerator getInstance() {
        if (instance == null) {
            instance = new PlayerNameGenerator();
        }
        return instance;
    }

    /**
     * Returns a random full name, first name and surname, for a country type (Country.SPAIN to
     * Country.USA).
     */
    public String generateName(int countryType) {
        // countryType must be from 0 to 8, because there are nine rows. Any other value throws
        // ArrayIndexOutOfBoundsException here, before any random number is drawn.
        String[] firstNames = FIRST_NAMES[countryType];
        // The surname row uses the same index as the first-name row, so both halves of the name
        // come from the same country.
        String[] surnames = SURNAMES[countryType];
        // The upper bounds are length - 1, which is 19 for first names and 29 for surnames. Each
        // part is drawn separately from GameHelper, and the two parts are joined with a single
        // space, giving for example "Hugo Moreau" for the French row.
        return firstNames[GameHelper.getInstance().nextIntInRange(0, firstNames.length - 1)] + " "
                + surnames[GameHelper.getInstance().nextIntInRange(0, surnames.length - 1)];
    }
}
