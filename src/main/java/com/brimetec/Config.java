/*
 * Defines the mod's common settings as one NeoForge config spec, grouped into nine sections: wind,
 * spread, heat, embers, smoke, ignition, hose, fuel and cigarette. A static initializer walks a
 * single builder through the sections, and each define call returns the typed handle stored in a
 * public static field. Each handle holds a default value, and numeric handles also hold an allowed
 * range. The in-file descriptions are in French. All handles are assigned before SPEC is built at
 * the end of the block, and WildfireMod registers SPEC as a COMMON config.
 */
package com.brimetec;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Fichier de configuration commun.
 */
public class Config {

    /**
     * The finished spec, assembled last in the static block from every define below; this is the
     * object WildfireMod passes to registerConfig.
     */
    public static final ModConfigSpec SPEC;

    // --- Vent ---
    public static final ModConfigSpec.BooleanValue WIND_ENABLED;
    public static final ModConfigSpec.DoubleValue WIND_BASE_STRENGTH;
    public static final ModConfigSpec.DoubleValue WIND_VARIABILITY;
    /**
     * Range 1 to 4. If, as the description says, it multiplies the base strength during storms,
     * the defaults give 0.35 × 1.8 = 0.63.
     */
    public static final ModConfigSpec.DoubleValue WIND_STORM_MULTIPLIER;

    // --- Propagation ---
    public static final ModConfigSpec.BooleanValue REPLACE_VANILLA_FIRE;
    public static final ModConfigSpec.DoubleValue SPREAD_CHANCE;
    public static final ModConfigSpec.DoubleValue WIND_SPREAD_BONUS;
    /**
     * The lower bound is 0.05, not 0, so the file cannot set spread against the wind to a full
     * stop, which keeps the description's promise of spread in every direction.
     */
    public static final ModConfigSpec.DoubleValue WIND_UPWIND_FACTOR;
    /**
     * The default of 18 ticks is about 0.9 s at 20 ticks per second; the range 2 to 200 spans 0.1
     * s to 10 s.
     */
    public static final ModConfigSpec.IntValue TICK_DELAY;
    public static final ModConfigSpec.IntValue MAX_FIRES_PER_LEVEL;
    public static final ModConfigSpec.BooleanValue RAIN_EXTINGUISHES;
    public static final ModConfigSpec.BooleanValue BURN_GROUND_COVER;
    /**
     * The default 0.3333 approximates one in three.
     */
    public static final ModConfigSpec.DoubleValue WOOD_VANISH_CHANCE;

    // --- Chaleur ---
    public static final ModConfigSpec.BooleanValue HEAT_CRACKS_STONE;
    /**
     * Per its description this is scaled by (intensity - 1), so with the default minimum intensity
     * of 3 the chance is 0.04 × 2 = 0.08, and at intensity 4 it is 0.12.
     */
    public static final ModConfigSpec.DoubleValue STONE_CRACK_CHANCE;
    public static final ModConfigSpec.IntValue STONE_MIN_INTENSITY;
    public static final ModConfigSpec.BooleanValue HEAT_BREAKS_GLASS;
    /**
     * Per its description this is scaled by intensity, so at the default minimum of 2 the chance
     * is 0.09 × 2 = 0.18, and at intensity 4 it is 0.36.
     */
    public static final ModConfigSpec.DoubleValue GLASS_BREAK_CHANCE;
    public static final ModConfigSpec.IntValue GLASS_MIN_INTENSITY;

    // --- Braises ---
    public static final ModConfigSpec.BooleanValue EMBERS_ENABLED;
    public static final ModConfigSpec.DoubleValue EMBER_SPAWN_CHANCE;
    /**
     * The range allows 0, so the ember cap can be set to nothing while EMBERS_ENABLED stays true.
     */
    public static final ModConfigSpec.IntValue EMBER_MAX_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue EMBER_IGNITE_CHANCE;
    /**
     * The default of 90 ticks is 4.5 s; the range runs from 0.5 s to 30 s.
     */
    public static final ModConfigSpec.IntValue EMBER_LIFETIME;

    // --- Fumée ---
    public static final ModConfigSpec.BooleanValue SMOKE_ENABLED;
    public static final ModConfigSpec.DoubleValue SMOKE_DENSITY;
    public static final ModConfigSpec.IntValue SMOKE_MAX_HEIGHT;
    public static final ModConfigSpec.IntValue SMOKE_RENDER_DISTANCE;
    public static final ModConfigSpec.BooleanValue SMOKE_TOXIC;

    // --- Allumage ---
    public static final ModConfigSpec.BooleanValue FLINT_AND_STEEL_WILDFIRE;
    public static final ModConfigSpec.BooleanValue TNT_STARTS_FIRE;
    public static final ModConfigSpec.IntValue TNT_FIRE_COUNT;
    public static final ModConfigSpec.BooleanValue WATER_BOTTLE_EXTINGUISHES;

    // --- Tuyau d'incendie ---
    public static final ModConfigSpec.DoubleValue HOSE_RANGE;
    public static final ModConfigSpec.DoubleValue HOSE_LENGTH;

    // --- Carburant ---
    public static final ModConfigSpec.BooleanValue FUEL_EVAPORATES;
    public static final ModConfigSpec.IntValue FUEL_EMBER_BURST;

    // --- Cigarettes ---
    public static final ModConfigSpec.BooleanValue CIGARETTE_STARTS_FIRES;
    public static final ModConfigSpec.DoubleValue CIGARETTE_IGNITE_CHANCE;
    public static final ModConfigSpec.DoubleValue CIGARETTE_SMOULDER_CHANCE;

    static {
        // The builder keeps a current section path: each push below opens a section and the
        // matching pop closes it, so every push/pop pair must stay balanced. Otherwise later keys
        // land under the wrong section.
        var b = new ModConfigSpec.Builder();

        b.push("wind");
        // The key "enabled" also appears under embers and smoke; the section prefix keeps them
        // apart as wind.enabled, embers.enabled and smoke.enabled.
        WIND_ENABLED = b.comment("Active le systeme de vent global (direction + force qui evoluent).")
                .define("enabled", true);
        // Each comment(...) call attaches to the next define only, and several strings become
        // several comment lines in the file.
        WIND_BASE_STRENGTH = b.comment("Force moyenne du vent (0 = pas de vent, 1 = tempete).")
                .defineInRange("baseStrength", 0.35, 0.0, 1.0);
        WIND_VARIABILITY = b.comment("Vitesse a laquelle la direction / force changent.")
                .defineInRange("variability", 0.02, 0.0, 1.0);
        WIND_STORM_MULTIPLIER = b.comment("Multiplicateur de force du vent pendant un orage.")
                .defineInRange("stormMultiplier", 1.8, 1.0, 4.0);
        b.pop();

        b.push("spread");
        REPLACE_VANILLA_FIRE = b.comment("Remplace le feu vanilla par le feu de foret quand il est allume sur du combustible naturel.")
                .define("replaceVanillaFire", true);
        SPREAD_CHANCE = b.comment("Probabilite de base de propagation vers un bloc voisin par tick de feu.")
                .defineInRange("spreadChance", 0.28, 0.0, 1.0);
        // Per the description, the bonus is scaled by wind strength, so with defaults the downwind
        // side gains 1.8 × 0.35 = 0.63.
        WIND_SPREAD_BONUS = b.comment("Bonus de propagation dans le sens du vent (multiplie par la force du vent).",
                        "Le feu se propage dans TOUTES les directions ; ce bonus ne fait qu'accelerer le cote sous le vent.")
                .defineInRange("windSpreadBonus", 1.8, 0.0, 5.0);
        WIND_UPWIND_FACTOR = b.comment("Vitesse minimale de propagation CONTRE le vent (1.0 = aucun ralentissement).",
                        "0.6 = le feu remonte le vent a 60% de sa vitesse normale. Ne descend jamais a 0 :",
                        "le feu continue de se propager dans tous les sens.")
                .defineInRange("windUpwindFactor", 0.60, 0.05, 1.0);
        TICK_DELAY = b.comment("Delai moyen (ticks) entre deux mises a jour d'un bloc de feu. Plus bas = feu plus rapide et plus lourd.")
                .defineInRange("tickDelay", 18, 2, 200);
        // A per-dimension cap; the range keeps it between 100 and 100000 blocks.
        MAX_FIRES_PER_LEVEL = b.comment("Nombre maximum de blocs de feu simultanes par dimension (securite performance).")
                .defineInRange("maxFires", 6000, 100, 100000);
        RAIN_EXTINGUISHES = b.comment("La pluie eteint progressivement le feu a ciel ouvert.")
                .define("rainExtinguishes", true);
        BURN_GROUND_COVER = b.comment("Le feu court au sol sur l'herbe et la transforme en herbe carbonisee.")
                .define("burnGroundCover", true);
        WOOD_VANISH_CHANCE = b.comment("Probabilite qu'une planche / dalle / escalier disparaisse completement",
                        "au lieu de laisser des cendres. 0.33 = une fois sur trois.")
                .defineInRange("woodVanishChance", 0.3333, 0.0, 1.0);
        b.pop();

        b.push("heat");
        HEAT_CRACKS_STONE = b.comment("La chaleur fissure la pierre, les briques et le gres.",
                        "Les blocs fissures sont soumis a la gravite : les murs s'effondrent.")
                .define("cracksStone", true);
        STONE_CRACK_CHANCE = b.comment("Probabilite de fissurer un bloc mineral a chaque tick de feu.",
                        "Multipliee par (intensite - 1) : seuls les gros feux abiment la pierre.")
                .defineInRange("stoneCrackChance", 0.04, 0.0, 1.0);
        // Range 0 to 4, the same bounds as GLASS_MIN_INTENSITY.
        STONE_MIN_INTENSITY = b.comment("Intensite minimale du feu pour fissurer la pierre.")
                .defineInRange("stoneMinIntensity", 3, 0, 4);
        HEAT_BREAKS_GLASS = b.comment("La chaleur fait eclater le verre et les vitres.")
                .define("breaksGlass", true);
        GLASS_BREAK_CHANCE = b.comment("Probabilite de briser une vitre a chaque tick de feu.",
                        "Multipliee par l'intensite du feu.")
                .defineInRange("glassBreakChance", 0.09, 0.0, 1.0);
        GLASS_MIN_INTENSITY = b.comment("Intensite minimale du feu pour briser le verre.")
                .defineInRange("glassMinIntensity", 2, 0, 4);
        b.pop();

        b.push("embers");
        EMBERS_ENABLED = b.comment("Active les braises volantes : le feu peut sauter dans l'air et allumer plus loin.")
                .define("enabled", true);
        EMBER_SPAWN_CHANCE = b.comment("Probabilite qu'un feu intense lache une braise a chaque tick de feu.")
                .defineInRange("spawnChance", 0.10, 0.0, 1.0);
        EMBER_MAX_PER_LEVEL = b.comment("Nombre maximum de braises en vol par dimension.")
                .defineInRange("maxEmbers", 220, 0, 5000);
        // The key igniteChance is reused in the cigarette section; the sections keep
        // embers.igniteChance and cigarette.igniteChance separate.
        EMBER_IGNITE_CHANCE = b.comment("Probabilite qu'une braise qui retombe allume ce qu'elle touche.")
                .defineInRange("igniteChance", 0.55, 0.0, 1.0);
        EMBER_LIFETIME = b.comment("Duree de vie d'une braise en ticks.")
                .defineInRange("lifetime", 90, 10, 600);
        b.pop();

        b.push("smoke");
        SMOKE_ENABLED = b.comment("Active les colonnes de fumee.")
                .define("enabled", true);
        SMOKE_DENSITY = b.comment("Densite generale de la fumee (nombre de particules).")
                .defineInRange("density", 1.0, 0.0, 4.0);
        SMOKE_MAX_HEIGHT = b.comment("Hauteur maximale (en blocs) du panache pour un incendie tres intense.")
                .defineInRange("maxHeight", 60, 4, 256);
        // The default of 320 blocks sits in a range of 16 to 1024.
        SMOKE_RENDER_DISTANCE = b.comment("Distance (blocs) jusqu'a laquelle la fumee est visible.",
                        "Plus loin = particules moins nombreuses mais beaucoup plus grosses (optimise).")
                .defineInRange("renderDistance", 320, 16, 1024);
        SMOKE_TOXIC = b.comment("La fumee est toxique : nausee, puis poison et asphyxie selon l'exposition.",
                        "Un casque (fer, diamant, netherite, tortue) filtre une partie de la fumee.")
                .define("toxic", true);
        b.pop();

        b.push("ignition");
        FLINT_AND_STEEL_WILDFIRE = b.comment("Le briquet allume directement un feu de foret sur la vegetation.")
                .define("flintAndSteelStartsWildfire", true);
        TNT_STARTS_FIRE = b.comment("Les explosions (TNT, lit, creeper charge...) declenchent des incendies.")
                .define("tntStartsFire", true);
        // The lower bound of 1 means an explosion is allowed at least one fire start whenever
        // TNT_STARTS_FIRE is true.
        TNT_FIRE_COUNT = b.comment("Nombre maximum de departs de feu allumes par une explosion.")
                .defineInRange("explosionFireCount", 14, 1, 200);
        WATER_BOTTLE_EXTINGUISHES = b.comment("Les fioles d'eau eteignent le feu (clic droit ou jet de fiole).")
                .define("waterBottleExtinguishes", true);
        b.pop();

        b.push("hose");
        // Both hose values are in blocks. The default reach of 32 is shorter than the default
        // length of 48, so the jet reaches less far than the player can walk from the hydrant.
        HOSE_RANGE = b.comment("Portee du jet d'eau du tuyau, en blocs.",
                        "Le jet est balistique : il retombe en fin de course, vise un peu haut pour atteindre le bout.")
                .defineInRange("range", 32.0, 4.0, 96.0);
        HOSE_LENGTH = b.comment("Longueur du tuyau : distance maximale entre le joueur et sa borne.",
                        "Au dela, le tuyau se debranche tout seul.")
                .defineInRange("length", 48.0, 8.0, 256.0);
        b.pop();

        b.push("fuel");
        // Per its description, an evaporating stain goes on one random tick in eight.
        FUEL_EVAPORATES = b.comment("Les flaques de carburant finissent par s'evaporer si personne n'y met le feu.")
                .define("evaporates", true);
        // Zero is allowed: the flashover then throws no embers.
        FUEL_EMBER_BURST = b.comment("Nombre de braises projetees par l'embrasement d'une flaque de carburant.")
                .defineInRange("emberBurst", 6, 0, 64);
        b.pop();

        b.push("cigarette");
        CIGARETTE_STARTS_FIRES = b.comment("Les cigarettes jetees au sol ou gardees dans l'inventaire peuvent declencher des incendies.")
                .define("startsFires", true);
        // Checked every 40 ticks. A carried cigarette rolls half this chance.
        CIGARETTE_IGNITE_CHANCE = b.comment("Probabilite qu'une cigarette au sol allume la vegetation voisine, a chaque verification (2 s).",
                        "Moitie moins pour une cigarette gardee dans l'inventaire.")
                .defineInRange("igniteChance", 0.1, 0.0, 1.0);
        // Each hit adds one point of wear; at the cigarette's maximum it is used up.
        CIGARETTE_SMOULDER_CHANCE = b.comment("Probabilite qu'une cigarette gardee dans l'inventaire se consume un peu, a chaque verification.")
                .defineInRange("smoulderChance", 0.05, 0.0, 1.0);
        b.pop();

        // Build runs only after every define, so the spec holds all the keys above; any handle
        // defined after this call would not be part of SPEC.
        SPEC = b.build();
    }
}
