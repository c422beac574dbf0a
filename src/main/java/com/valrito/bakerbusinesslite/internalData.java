/*
 * Holds the app's fixed catalogue of materials and recipes and answers static lookups by exact
 * display name. Three parallel arrays link each item name to a drawable and a price string by
 * position. The nested Recipes table gives each recipe's header values and ingredient amounts.
 * Every getter scans its table in order, stops at the first match and returns a fallback when no
 * name matches: an empty string, "1.00", -1, null or an empty array, depending on the getter.
 * readRecipeScore joins the recipe getters with item prices and shop material prices to log one
 * profit line per recipe, and nothing in the class changes state.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Every member is static, so callers use the class directly and no instance is ever created.
 */
public class internalData {

    /**
     * Position is the key that links this array to iconImages and iconValue. A name added or
     * removed here must be added or removed at the same index in both other arrays, or later
     * lookups return a neighbour's image or price. Names are matched with case-sensitive equals,
     * so they must match the strings in Recipes character for character.
     */
    private static final String[] iconNames = {
        
        // All Materials
        "Burnt Food",
        "Small Egg",
        "Plain Flour",
        "Margarine",
        "Cocoa Powder",
        "Caster Sugar",
        "Large Egg",
        "Self Raising Flour",
        "Soft Butter",
        "Chocolate Chips",
        "Icing Sugar",
        "Yeast",
        "Strong Bread Flour",
        "Ground Cinnamon",
        "Mixed Spice",
        "Granulated Sugar",
        "Banana",
        "Blueberry",
        "Cranberry",
        "Strawberry",
        "Wheat Flour",
        "Brown Sugar",
        "Vanilla Chips",
        "Raisins",
        "Cream",
        "Ground Nutmeg",
        "Apple",
        "Cherries",
        "Oats",
        
        // All Recipes
        "Banana Muffin",
        "Blueberry Muffin",
        "Chocolate Cake",
        "Chocolate Chip Cookie",
        "Chocolate Chip Muffin",
        "Cranberry Muffin",
        "Cinnamon Bread",
        "Wheat Bread",
        "White Bread",
        "Spiced Cookie",
        "Strawberry Cake",
        "Sugar Cookie",
        "White Cake",
        "Yellow Cake",
        "Apple Pie",
        "Banana Bread",
        "Banana Pie",
        "Blondies",
        "Blueberry Pie",
        "Chocolate Brownies",
        "Cream Pie",
        "Oatmeal Cookie",
        "Raisin Bread",
        "Raisin Muffin",
        "Strawberry Pie",
        "Vanilla Cookie"
        
    };
    
    /**
     * Several names share one drawable here. For example, Plain Flour, Self Raising Flour, Strong
     * Bread Flour and Wheat Flour all map to R.drawable.flour, so a drawable id does not identify
     * a single item name.
     */
    private static final int[] iconImages = {
        
        // Materials
        R.drawable.burnt,
        R.drawable.small_egg,
        R.drawable.flour,
        R.drawable.margarine,
        R.drawable.cocoa_powder,
        R.drawable.sugar,
        R.drawable.large_egg,
        R.drawable.flour,
        R.drawable.butter,
        R.drawable.chocolate_chips,
        R.drawable.sugar,
        R.drawable.yeast,
        R.drawable.flour,
        R.drawable.cinnamon,
        R.drawable.mixed_spice,
        R.drawable.sugar,
        R.drawable.banana,
        R.drawable.blueberry,
        R.drawable.cranberry,
        R.drawable.strawberry,
        R.drawable.flour,
        R.drawable.brown_sugar,
        R.drawable.vanilla_chips,
        R.drawable.raisins,
        R.drawable.cream,
        R.drawable.nutmeg,
        R.drawable.apple,
        R.drawable.cherries,
        R.drawable.oats,
        
        // Recipes
        R.drawable.banana_muffin,
        R.drawable.blueberry_muffin,
        R.drawable.chocolate_cake,
        R.drawable.chocolate_chip_cookie,
        R.drawable.chocolate_chip_muffin,
        R.drawable.cranberry_muffin,
        R.drawable.cinnamon_bread,
        R.drawable.wheat_bread,
        R.drawable.white_bread,
        R.drawable.spice_cookie,
        R.drawable.strawberry_cake,
        R.drawable.sugar_cookie,
        R.drawable.white_cake,
        R.drawable.yellow_cake,
        R.drawable.apple_pie,
        R.drawable.banana_bread,
        R.drawable.banana_pie,
        R.drawable.blondies,
        R.drawable.blueberry_pie,
        R.drawable.brownies,
        R.drawable.cream_pie,
        R.drawable.oatmeal_raisin_cookies,
        R.drawable.raisin_bread,
        R.drawable.raisin_muffin,
        R.drawable.strawberry_pie,
        R.drawable.vanilla_cookie
        
    };

    /**
     * Prices are stored as strings, and readRecipeScore passes them to Double.parseDouble, so each
     * entry must be a plain decimal. For a recipe, the value is the sale price of one unit, and
     * readRecipeScore multiplies it by the recipe's batch quantity.
     */
    private static final String[] iconValue = {
        "0.00",   // Burnt Food
        "1.50",   // Small Egg
        "1.50",   // Plain Flour
        "1.50",   // Margarine
        "1.50",   // Cocoa Powder
        "1.50",   // Caster Sugar
        "1.50",   // Large Egg
        "1.50",   // Self Raising Flour
        "1.50",   // Soft Butter
        "1.50",   // Chocolate Chips
        "1.50",   // Icing Sugar
        "1.50",   // Yeast
        "1.50",   // Strong Bread Flour
        "1.50",   // Ground Cinnamon
        "1.50",   // Mixed Spice
        "1.50",   // Granulated Sugar
        "1.50",   // Banana
        "1.50",   // Blueberry
        "1.50",   // Cranberry
        "1.50",   // Strawberry
        "1.50",   // Wheat Flour
        "1.50",   // Brown Sugar
        "1.50",   // Vanilla Chips
        "1.50",   // Raisins
        "1.50",   // Cream
        "1.50",   // Ground Nutmeg
        "1.50",   // Apple
        "1.50",   // Cherries
        "1.50",   // Oats
        "7.95",   // Banana Muffin
        "7.50",   // Blueberry Muffin
        "74.95",  // Chocolate Cake
        "3.50",   // Chocolate Chip Cookie
        "4.50",   // Chocolate Chip Muffin
        "6.50",   // Cranberry Muffin
        "12.50",  // Cinnamon Bread
        "11.95",  // Wheat Bread
        "11.95",  // White Bread
        "5.50",   // Spiced Cookie
        "279.95", // Strawberry Cake
        "5.50",   // Sugar Cookie
        "749.99", // White Cake
        "229.99", // Yellow Cake
        "279.99", // Apple Pie
        "16.99",  // Banana Bread
        "234.99", // Banana Pie
        "3.95",   // Blondies
        "279.99", // Blueberry Pie
        "5.95",   // Chocolate Brownies
        "49.98",  // Cream Pie
        "9.25",   // Oatmeal Cookie
        "14.95",  // Raisin Bread
        "4.99",   // Raisin Muffin
        "224.99", // Strawberry Pie
        "12.25"   // Vanilla Cookie
    };
    
    
    /**
     * Each recipe starts with {name, duration, quantity, cost, level},
     * followed by {material, amount} pairs.
     */
    public static final String Recipes[][][] = {
        {   // Level 1 Recipes
            {"Chocolate Chip Cookie", "0.20", "10", "10.00", "1"},
            {"Small Egg", "2"},
            {"Plain Flour", "1"},
            {"Margarine", "1"},
            {"Granulated Sugar", "1"},
            {"Chocolate Chips", "1"}
        },
        {
            {"Chocolate Cake", "0.45", "1", "25.00", "1"},
            {"Small Egg", "3"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "1"},
            {"Caster Sugar", "1"},
            {"Cocoa Powder", "1"}
        },
        {
            {"Chocolate Chip Muffin", "0.30", "12", "50.00", "1"},
            {"Small Egg", "2"},
            {"Self Raising Flour", "1"},
            {"Soft Butter", "1"},
            {"Caster Sugar", "1"},
            {"Chocolate Chips", "1"}
        },
        {
            {"White Bread", "1.15", "12", "50.00", "1"},
            {"Strong Bread Flour", "2"},
            {"Yeast", "2"},
            {"Granulated Sugar", "1"}
        },
        {
            {"Wheat Bread", "1.15", "15", "65.00", "2"},
            {"Strong Bread Flour", "1"},
            {"Wheat Flour", "1"},
            {"Yeast", "2"},
            {"Granulated Sugar", "1"}
        },
        {
            {"Cinnamon Bread", "1.10", "15", "85.00", "2"},
            {"Strong Bread Flour", "2"},
            {"Yeast", "2"},
            {"Granulated Sugar", "1"},
            {"Ground Cinnamon", "1"}
        },
        {
            {"Cream Pie", "0.10", "1", "90.00", "2"},
            {"Large Egg", "2"},
            {"Plain Flour", "4"},
            {"Margarine", "1"},
            {"Cream", "5"}
        },
        {
            {"Spiced Cookie", "0.15", "10", "92.50", "3"},
            {"Small Egg", "2"},
            {"Plain Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Mixed Spice", "1"}
        },
        {
            {"Banana Bread", "1.00", "10", "100.00", "3"},
            {"Small Egg", "3"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "2"},
            {"Granulated Sugar", "1"},
            {"Banana", "5"}
        },
        {
            {"Raisin Muffin", "0.30", "20", "95.00", "3"},
            {"Small Egg", "4"},
            {"Self Raising Flour", "2"},
            {"Margarine", "2"},
            {"Caster Sugar", "2"},
            {"Raisins", "3"}
        },
        {
            {"Sugar Cookie", "0.15", "10", "112.50", "4"},
            {"Small Egg", "2"},
            {"Plain Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "3"}
        },
        {
            {"Raisin Bread", "1.15", "15", "120.00", "4"},
            {"Large Egg", "2"},
            {"Strong Bread Flour", "3"},
            {"Granulated Sugar", "3"},
            {"Yeast", "2"},
            {"Raisins", "4"}
        },
        {
            {"Blondies", "0.25", "20", "115.00", "4"},
            {"Small Egg", "4"},
            {"Plain Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"}
        },
        {
            {"Chocolate Brownies", "0.25", "20", "120.00", "5"},
            {"Small Egg", "4"},
            {"Plain Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Cocoa Powder", "1"}
        },
        {
            {"Yellow Cake", "1.25", "1", "140.00", "5"},
            {"Large Egg", "3"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Cocoa Powder", "1"},
            {"Icing Sugar", "1"}
        },
        {
            {"Cranberry Muffin", "0.25", "20", "169.95", "6"},
            {"Large Egg", "2"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Cranberry", "2"}
        },
        {
            {"Oatmeal Cookie", "0.40", "18", "175.00", "6"},
            {"Oats", "5"},
            {"Granulated Sugar", "3"},
            {"Raisins", "3"}
        },
        {
            {"Blueberry Muffin", "0.25", "20", "175.00", "7"},
            {"Large Egg", "2"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Blueberry", "2"}
        },
        {
            {"Vanilla Cookie", "0.35", "18", "180.00", "7"},
            {"Large Egg", "2"},
            {"Plain Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Vanilla Chips", "1"},
            {"Chocolate Chips", "1"}
        },
        {
            {"Banana Muffin", "0.25", "20", "199.50", "8"},
            {"Large Egg", "2"},
            {"Self Raising Flour", "2"},
            {"Soft Butter", "2"},
            {"Caster Sugar", "2"},
            {"Banana", "2"}
        },
        {
            {"Strawberry Pie", "0.45", "1", "210.00", "8"},
            {"Large Egg", "3"},
            {"Plain Flour", "2"},
            {"Soft Butter", "1"},
            {"Icing Sugar", "1"},
            {"Strawberry", "5"}
        },
        {
            {"Strawberry Cake", "1.20", "1", "250.00", "9"},
            {"Large Egg", "3"},
            {"Self Raising Flour", "3"},
            {"Soft Butter", "3"},
            {"Caster Sugar", "3"},
            {"Icing Sugar", "1"},
            {"Strawberry", "4"}
        },
        {
            {"Banana Pie", "0.45", "1", "250.00", "9"},
            {"Large Egg", "3"},
            {"Plain Flour", "2"},
            {"Soft Butter", "1"},
            {"Icing Sugar", "1"},
            {"Banana", "5"}
        },
        {
            {"Apple Pie", "0.45", "1", "275.00", "10"},
            {"Large Egg", "3"},
            {"Plain Flour", "2"},
            {"Soft Butter", "1"},
            {"Icing Sugar", "1"},
            {"Apple", "5"}
        },
        {
            {"Blueberry Pie", "0.45", "1", "280.00", "10"},
            {"Large Egg", "3"},
            {"Plain Flour", "2"},
            {"Soft Butter", "1"},
            {"Icing Sugar", "1"},
            {"Blueberry", "5"}
        },
        {
            {"White Cake", "1.45", "1", "300.00", "10"},
            {"Large Egg", "4"},
            {"Self Raising Flour", "4"},
            {"Soft Butter", "4"},
            {"Caster Sugar", "4"},
            {"Icing Sugar", "2"}
        }};
    
    
    /**
     * Logs, for each recipe in table order, the sale value of one batch minus the shop cost of its
     * ingredients. Because Recipes is listed by ascending level, the log lines come out in level
     * order.
     */
    public static void readRecipeScore(){
        
        // For every recipe, calculate profitability
        for(int x=0;x<Recipes.length;x++){
            
            // Row 0 of each recipe is its header row, and index 0 of that row is the name that
            // every getter below searches for.
            String name = Recipes[x][0][0];
            // Get selling quantity and price
            double itemcost = Double.parseDouble(internalData.getIconValue(name));
            // Each name comes from Recipes itself, so the recipe getters always find it.
            // getIconValue, however, falls back to "1.00" when the name is absent from iconNames.
            // A recipe added only to Recipes would therefore be valued at 1.00 per unit instead of
            // raising an error.
            double quantity = Double.parseDouble(internalData.getRecipeQuantity(name));
            
            // Example: Chocolate Chip Cookie sells at 3.50 with a batch quantity of 10, giving
            // 35.00. Chocolate Cake sells at 74.95 with a quantity of 1, giving 74.95.
            double moneymade = itemcost * quantity;
            
            // Get total cost of materials
            double matcost = 0;
            
            // Each row of the returned copy is a {material, amount} pair, with the header row
            // already removed.
            String[][] mats = internalData.getRecipeMats(name);
            for(int y=0;y<mats.length;y++){
                
                // Amounts must be whole numbers. A value such as "1.5" makes Integer.parseInt
                // throw NumberFormatException, which ends the whole report.
                int amount = Integer.parseInt( mats[y][1] );
                // The shop price comes back as a string and is parsed here. For Chocolate Chip
                // Cookie the amounts add up to 6 units, so at a price of p per unit the material
                // cost is 6p.
                double cost = ( amount * Double.parseDouble( shop.getMatPrice( mats[y][0] ) ) );
                matcost = matcost + cost;
                
            }
            
            
            // The result can be negative when ingredients cost more than the batch sells for.
            double profit = moneymade - matcost;
            
            // Math.round rounds to the nearest whole number, with halves going up, and returns a
            // long. For example, 26.5 logs as 27. Duration and level are printed exactly as
            // stored, with no conversion.
            Log.i("MAD","[ Duration: "+internalData.getRecipeDuration(name)+" ] \t[ Profit: $"+Math.round(profit)+" ] \t"+internalData.getRecipeLevel(name)+". "+name);
            
        }
        
    }
    
    /**
     * Returns header index 1 of the first recipe whose name matches, or an empty string if none
     * does.
     */
    public static String getRecipeDuration(String name){
        
        String result = "";
        
        for(int x=0;x<Recipes.length;x++){
            
            // equals is called on the argument, so a null name throws NullPointerException here.
            // By contrast, the icon lookups call equals on the table entry and simply find no
            // match for null.
            if( name.equals( Recipes[x][0][0] ) ){
                result = Recipes[x][0][1];
                break;
            }
            
        }
        
        return result;
        
    }
    
    /**
     * Returns header index 4, for example "10" for White Cake. The level is a string, so compare
     * levels only after parsing them: as strings, "10" sorts before "2".
     */
    public static String getRecipeLevel(String name){
        
        String result = "";
        
        for(int x=0;x<Recipes.length;x++){
            
            if( name.equals( Recipes[x][0][0] ) ){
                result = Recipes[x][0][4];
                break;
            }
            
        }
        
        return result;
        
    }
    
    /**
     * Returns header index 2, the number of units one batch yields. An empty result for an unknown
     * name would make Double.parseDouble throw NumberFormatException if passed to it, as
     * readRecipeScore does.
     */
    public static String getRecipeQuantity(String name){
        
        String result = "";
        
        for(int x=0;x<Recipes.length;x++){
            
            if( name.equals( Recipes[x][0][0] ) ){
                result = Recipes[x][0][2];
                break;
            }
            
        }
        
        return result;
        
    }
    
    /**
     * Returns header index 3, for example "10.00" for Chocolate Chip Cookie, or an empty string
     * when the name is not found.
     */
    public static String getRecipeCost(String name){
        
        String result = "";
        
        for(int x=0;x<Recipes.length;x++){
            
            if( name.equals( Recipes[x][0][0] ) ){
                result = Recipes[x][0][3];
                break;
            }
            
        }
        
        return result;
        
    }
    
    /**
     * Returns a new array holding only the {material, amount} pairs of the named recipe, without
     * its header row.
     */
    public static String[][] getRecipeMats(String name){
        
        // -1 means no recipe has matched yet. Valid table indexes start at 0, so -1 cannot collide
        // with a real match.
        int num = -1;
        String[][] result;
        
        for(int x=0;x<Recipes.length;x++){
            
            if( name.equals( Recipes[x][0][0] ) ){
                num = x;
                break;
            }
            
        }
        
        // If no item found, return 0 length array.
        if( num != -1 ) {
            // One row fewer than the recipe has, because the header row is skipped. Example: White
            // Bread has 4 rows, so the result is 3 by 2.
            result = new String[ Recipes[num].length-1 ][ 2 ];
            
            for(int i=1; i < Recipes[num].length ; i++){
                
                // Values are copied into newly allocated inner arrays, so a caller that writes
                // into the result cannot change the rows of Recipes.
                result[i-1][0] = Recipes[num][i][0];
                result[i-1][1] = Recipes[num][i][1];
            
            }
            
        }else 
            result = new String[ 0 ][ 0 ];
        
        return result;
        
    }
    
    /**
     * Decodes a new Bitmap from resources on every call, with no caching between calls. Returns
     * null when the name is not in iconNames, so callers must handle a missing icon.
     */
    public static Bitmap getIcon(String name){
        
        Bitmap icon = null;
        
        for(int x=0;x<iconNames.length;x++){
            
            if( iconNames[x].equals( name ) ){
                // Resources come from the context that mainCanvas.getCurrentContext() returns, so
                // this call can only succeed once that method yields a non-null context.
                icon = BitmapFactory.decodeResource( mainCanvas.getCurrentContext().getResources(), iconImages[x]);
                break;
            }
            
        }
        
        return icon;
        
    }
    
    /**
     * Unknown names get "1.00" rather than an empty string or -1, so a typo in a name silently
     * gives a price instead of failing. Burnt Food is listed at "0.00".
     */
    public static String getIconValue(String name){
        
        String value = "1.00";
        
        for(int x=0;x<iconNames.length;x++){
            
            if( iconNames[x].equals( name ) ){
                value = iconValue[x];
                break;
            }
            
        }
            
        return value;
        
    }
    
    /**
     * Returns the drawable resource id for the name, or -1 when the name is unknown. Because
     * drawables are shared, different names can return the same id, such as any flour.
     */
    public static int getIconReference(String name){
        
        int ref = -1;
        
        for(int x=0;x<iconNames.length;x++){
            
            if( iconNames[x].equals( name ) ){
                ref = iconImages[x];
                break;
            }
            
        }
            
        return ref;
        
    }

    
}
