/*
 * Runs a bakery kitchen screen where touches cycle through ovens and known recipes, buy ovens, and
 * start or collect batches. getCanvas draws the selected oven, a status dot per oven, the chosen
 * recipe's ingredients and a money and experience footer. Oven contents, the oven count and the
 * recipe list are static, so updateCooking can tick every oven without an instance, and the
 * getters and setters can swap that state in or out. updateCooking counts each oven's time down to
 * 0.00 and then drives the hour part negative to track overcooking. passTouch and getCanvas read
 * that value to choose between collecting, burning and the colour to draw.
 */
package com.valrito.bakerbusinesslite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class kitchen 
{
	/**
	 * Count of non-null entries in knownRecipes, recomputed by addRecipe and setKnownRecipes; the
	 * recipe picker wraps within 0 to RKnown-1.
	 */
	private static int RKnown=0;
	/**
	 * One row per oven: [0] recipe name, [1] time as "hours.minutes", [2] quantity as text; a null
	 * name means the oven is empty.
	 */
	private static String[][] Oven = new String[10][3];
	/**
	 * Highest usable oven index, so maxOvens+1 ovens are owned; buying stops at 9, matching the 10
	 * rows of Oven.
	 */
	private static int maxOvens =0;
	private static String[] knownRecipes = new String[internalData.Recipes.length];
	/**
	 * Price as "dollars.cents"; getCanvas rewrites it to (maxOvens+1)+"00.00", e.g. "200.00" with
	 * one extra oven, so this starting value applies only before the first draw.
	 */
	private String OVEN_COST = "500.00";
	/**
	 * Selected oven index, kept within 0 to maxOvens by the arrow handlers.
	 */
	private int count = 0;
	private int countRecipe=0;
	private Paint paint = new Paint();
	
	int width;
	int height;
	
	private RectF BGRect;
	private RectF ovenDoor;
	private RectF buyOven;
	
	private RectF Larrow;
	private RectF Rarrow;
	
	private RectF LarrowRecipe;
	private RectF RarrowRecipe;
	
	private Bitmap BG_OVEN_ON;
	private Bitmap BG_OVEN_OFF;
	
	public kitchen(int w,int h)
	{
		width=w;
		height=h;

		BGRect = new RectF(0, 0, width, height);
		ovenDoor = new RectF(Scale.x(290), Scale.y(140), Scale.x(430), Scale.y(265));
		buyOven = new RectF(Scale.x(420), 0, Scale.x(480), Scale.y(60));
		Larrow = new RectF(Scale.x(255), Scale.y(100), Scale.x(285), Scale.y(135));
		Rarrow = new RectF(Scale.x(435), Scale.y(100), Scale.x(465), Scale.y(135));
		LarrowRecipe = new RectF(Scale.x(5), Scale.y(100), Scale.x(35), Scale.y(135));
		RarrowRecipe = new RectF(Scale.x(205), Scale.y(100), Scale.x(235), Scale.y(135));
		
		BG_OVEN_ON = BitmapFactory.decodeResource(mainCanvas.getCurrentContext().getResources(), R.drawable.kitchen04);
		BG_OVEN_OFF = BitmapFactory.decodeResource(mainCanvas.getCurrentContext().getResources(), R.drawable.kitchen03);
		
		// The check keeps a recreated screen from adding the starter recipe twice to the shared
		// static list.
		if(!findRecipe("Chocolate Chip Cookie")) addRecipe("Chocolate Chip Cookie");
	}
	
	/**
	 * Regions are tested in this order and only the first hit acts, so an overlap resolves to the
	 * earlier branch.
	 */
	public void passTouch(float x,float y)
	{
		
		if(Rarrow.contains(x, y))
		{
			count++;
			if(count>maxOvens) count=0;
		}
		else
		if(Larrow.contains(x, y))
		{
			count--;
			if(count<0) count=maxOvens;
		}
		else
		if(buyOven.contains(x, y))
		{
			if(maxOvens<9)
			{
				if(mainControl.getTotalMoney()>=Double.parseDouble(OVEN_COST))
				{
					sound.playBuy();
					mainCanvas.displayToast("Bought 1x Oven for $"+OVEN_COST);
					// Splitting "200.00" gives 200 and 0 as the dollars and cents arguments.
					String[] money = OVEN_COST.split("\\.");
					mainControl.takemoney(Integer.parseInt(money[0]), Integer.parseInt(money[1]));
					maxOvens++;
				}
				else mainCanvas.displayToast("You do not have enough money for that!");
			}
			else mainCanvas.displayToast("You cannot buy any more Ovens!");
		}
		else
		if(LarrowRecipe.contains(x, y))
		{
			countRecipe--;
			if(countRecipe<0) countRecipe=RKnown-1;
		}
		else
		if(RarrowRecipe.contains(x, y))
		{
			countRecipe++;
			if(countRecipe>=RKnown) countRecipe=0;
		}
		else
		if(ovenDoor.contains(x, y))
		{
			if(Oven[count][0]== null)
			{
				boolean checkMats=true;
				// Each mats row is {ingredient name, required count as text}; all ingredients are
				// checked before any is removed, so a short batch takes nothing.
				String[][] mats = internalData.getRecipeMats(knownRecipes[countRecipe]);
				for(int i=0;i<mats.length;i++)
				{
					if(inventory.findSum(mats[i][0])<Integer.parseInt(mats[i][1]))
					{
						checkMats = false;
						break;
					}
				}
				if(checkMats)
				{
					sound.playOven();
					for(int i=0;i<mats.length;i++)
					{
						inventory.removeInventory(mats[i][0],Integer.parseInt(mats[i][1]));
					}

					// The batch goes into the selected oven, whose door was touched.
					Oven[count][0]=knownRecipes[countRecipe];
					Oven[count][1]=internalData.getRecipeDuration(knownRecipes[countRecipe]);
					Oven[count][2]=internalData.getRecipeQuantity(knownRecipes[countRecipe]);
				}
			}
			else
			{
				// A time from 0 down to just above -30 means ready, possibly overcooked: the batch
				// goes to inventory for sale and grants the recipe's level as experience. A
				// positive time does nothing.
				if(Double.parseDouble(Oven[count][1])>-30 && Double.parseDouble(Oven[count][1])<=0)
				{
					inventory.addInventory(Oven[count][0], Integer.parseInt(Oven[count][2]), "SELL");
					mainControl.addExp(Integer.parseInt(internalData.getRecipeLevel(Oven[count][0])));
					mainCanvas.displayToast(Oven[count][0]+" x"+Oven[count][2]+" in Inventory");
					Oven[count][0]=null;
					Oven[count][1]=null;
					Oven[count][2]=null;
				}
				else
				if(Double.parseDouble(Oven[count][1])<=-30)
				{
					inventory.addInventory("Burnt Food", Integer.parseInt(Oven[count][2]), "MAT");
					Oven[count][0]=null;
					Oven[count][1]=null;
					Oven[count][2]=null;
				}
			}
		}
	}
	
	public Canvas getCanvas(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		
		// The lit background shows only when the selected oven holds a time and the timer is not
		// paused.
		if(Oven[count][1]!=null && !TimerThread.isOvenPaused()) canvas.drawBitmap(BG_OVEN_ON, null, BGRect, null);
		else canvas.drawBitmap(BG_OVEN_OFF, null, BGRect, null);

		OVEN_COST=Integer.toString(maxOvens+1)+"00.00";
		
		// Draws one dot per oven row, 20 scaled units apart; the selected one gets a larger dark
		// dot drawn first, behind it.
		for(int x=0;x<10;x++)
		{
			if(x==count)
			{
				paint.setColor(Color.argb(255, 50, 50, 50));
				canvas.drawOval(new RectF(Scale.x(263)+(x*Scale.x(20)), Scale.y(78), Scale.x(277)+(x*Scale.x(20)), Scale.y(92)), paint);
			}
		
			// Pale for ovens not owned, blue for empty owned ones, orange while time is above
			// zero, green once it reaches zero or below.
			if(Oven[x][0] == null)
			{	
				if(x>maxOvens)paint.setColor(Color.argb(255, 200, 200, 230));
				else paint.setColor(Color.argb(255, 50, 160, 255));
			}
			else
			if(Double.parseDouble(Oven[x][1])>0) paint.setColor(Color.argb(255, 255, 150, 0));
			else
			if(Double.parseDouble(Oven[x][1])<=0) paint.setColor(Color.argb(255, 20, 190, 0));
			else paint.setColor(Color.argb(255, 10,10,10));
			
			canvas.drawOval(new RectF(Scale.x(265)+(x*Scale.x(20)), Scale.y(80), Scale.x(275)+(x*Scale.x(20)), Scale.y(90)), paint);
		}

		paint.setColor(Color.argb(255, 30, 30, 30));
		paint.setTextSize(Scale.font(17));
		canvas.drawText("Oven " + (count+1), Scale.x(336), Scale.y(120), paint);

		paint.setColor(Color.argb(255, 0, 64, 0));
		paint.setTextSize(Scale.font(10));

		// The price is hidden once maxOvens reaches 9, when buying is refused.
		if(maxOvens<9) canvas.drawText("$"+OVEN_COST, buyOven.left+Scale.x(15),buyOven.bottom+Scale.y(10), paint);
		

		if(Oven[count][0]!=null)
		{
			paint.setTextSize(Scale.font(14));
			paint.setColor(Color.argb(255, 0, 0, 0));
			canvas.drawText(Oven[count][0], (width/2)+Scale.x(5), Scale.y(15), paint);
		
			// Green while collectable, red once burnt, orange while still cooking.
			if(Double.parseDouble(Oven[count][1])>-30 && Double.parseDouble(Oven[count][1])<=0) paint.setColor(Color.argb(255, 50, 128, 0));
			else
			if(Double.parseDouble(Oven[count][1])<=-30) paint.setColor(Color.argb(255, 230, 0, 0));
			else paint.setColor(Color.argb(255, 255, 128, 0));
			
			
			paint.setTextSize(Scale.font(10));
			canvas.drawText(getTimeRemaining(Oven[count][1],true), (width/2)+Scale.x(5), Scale.y(30), paint);
			
			if(TimerThread.isOvenPaused())
			{
				paint.setColor(Color.argb(255, 200, 200, 200));
				paint.setTextSize(Scale.font(17));
				canvas.drawText("PAUSED", (width/2)+Scale.x(5), Scale.y(50), paint);
			}
		}

		paint.setTextSize(Scale.font(10));
		paint.setColor(Color.argb(255, 0, 0, 0));
		canvas.drawText((countRecipe+1)+" / "+RKnown, Scale.x(5), Scale.y(267), paint);
		
		paint.setTextSize(Scale.font(13));
		canvas.drawText(knownRecipes[countRecipe]+" ( $"+internalData.getIconValue(knownRecipes[countRecipe])+" x"+internalData.getRecipeQuantity(knownRecipes[countRecipe])+" )", Scale.x(5), Scale.y(14), paint);
		paint.setTextSize(Scale.font(11));
		canvas.drawText("Duration: "+getTimeRemaining(internalData.getRecipeDuration(knownRecipes[countRecipe]),false), Scale.x(10), Scale.y(30), paint);
		paint.setTextSize(Scale.font(14));
		
		boolean checkMats=true;
		String[][] mats = internalData.getRecipeMats(knownRecipes[countRecipe]);
		// Each ingredient the inventory covers is drawn as a stack of its icon, one copy per
		// required unit, 5 scaled units apart; a shortfall turns its line red and clears
		// checkMats, which picks the hint text below.
		for(int x=0;x<mats.length;x++)
		{
			if(inventory.findSum(mats[x][0])>=Integer.parseInt(mats[x][1]))
			{
				paint.setColor(Color.argb(255, 0, 128, 0));
				for(int i=0;i<Integer.parseInt(mats[x][1]);i++)
				{
					canvas.drawBitmap(internalData.getIcon(mats[x][0]), null, new RectF(Scale.x(30)+(x*Scale.x(25))+(i*Scale.x(5)), Scale.y(160)+(i*Scale.y(5))+(x*Scale.y(2)), Scale.x(65)+(x*Scale.x(25))+(i*Scale.x(5)), Scale.y(200)+(i*Scale.y(5))+(x*Scale.y(2))), null);
				}
			}
			else
			{
				checkMats=false;
				paint.setColor(Color.argb(255, 128, 0, 0));
			}
			
			canvas.drawText(mats[x][1]+"x "+mats[x][0], Scale.x(50), Scale.y(62)+(x*Scale.y(16)), paint);
		}
		
		if(checkMats)
		{
			paint.setColor(Color.argb(255, 0, 128, 255));
			canvas.drawText("Click Oven to Make This", Scale.x(60),Scale.y(267), paint);
		}
		else
		{
			paint.setColor(Color.argb(255, 150, 150, 150));
			canvas.drawText("Not Enough Ingredients", Scale.x(60),Scale.y(267), paint);
		}
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(255, 0, 25, 75));
		canvas.drawRect(new RectF(0, Scale.y(280), width, height), paint);
		
		paint.setColor(Color.argb(255, 80, 175, 0));
		paint.setAntiAlias(true);
		paint.setTextSize(Scale.font(20));
		// Roughly right-aligns the amount by shifting it 10 scaled units left per character plus
		// one for the dollar sign.
		canvas.drawText("$"+mainControl.getMoney(), width-Scale.x(10)-((mainControl.getMoney().length()+1)*Scale.x(10)), Scale.y(310), paint);

		paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawText("Bakery Level "+mainControl.getLevel(), Scale.x(10), Scale.y(310), paint);

		paint.setTextSize(Scale.font(14));
		paint.setColor(Color.argb(255, 0, 75, 225));
		String exp = mainControl.getExp()+"/"+mainControl.getExpMax();
		canvas.drawText(exp, (width/2) - (exp.length()*Scale.x(5)), Scale.y(305), paint);
		
		// Float division keeps the fraction, so 45 of 200 gives 22, and the bar then spans
		// (width/100)*22 pixels.
		int expPercent = (int) (((float)mainControl.getExp()/mainControl.getExpMax())*100);

		paint.setColor(Color.argb(255, 0, 50, 150));
		canvas.drawRect(new RectF(0, Scale.y(280), width, Scale.y(287)), paint);
		paint.setColor(Color.argb(255, 0, 75, 225));
		canvas.drawRect(new RectF(0, Scale.y(280), (width/100)*expPercent, Scale.y(287)), paint);

		return canvas;
	}
	
	public static boolean findRecipe(String name)
	{
		boolean found = false;
		// A null slot never matches, since equals with a null argument returns false; name itself
		// must not be null.
		for(int x=0;x<knownRecipes.length;x++) if(name.equals(knownRecipes[x])) {found = true; break;}
		return found;
	}
	
	public static void addRecipe(String name)
	{
		// Fills the first empty slot, which keeps recipes packed at the front where countRecipe
		// can reach them; with no free slot the name is dropped.
		for(int x=0;x<knownRecipes.length;x++)
		{
			if(knownRecipes[x]==null)
			{
				knownRecipes[x] = name;
				break;
			}
		}
		
		RKnown=0;
		for(int x=0;x<knownRecipes.length;x++) if(knownRecipes[x]!=null) RKnown++;
	}
	
	/**
	 * Formats "hours.minutes": "1.05" gives "1 Hour and 05 Minutes", "0.05" gives "5 Minutes",
	 * with " Remaining" appended when asked. A negative hour counts overcooked ticks: "-3.0" reads
	 * "Ready and 3 Minutes Overcooked", and -30 or lower reads "Burnt".
	 */
	public static String getTimeRemaining(String startTime,boolean remaining)
	{
		String[] time = startTime.split("\\.");
		String str = "";
		
		int hour = Integer.parseInt(time[0]);
		int min = Integer.parseInt(time[1]);
		
		if(hour == 1)
		{
			str="1 Hour";
		}
		else if(hour != 0) str=hour+" Hours";
		
		if(min!=0)
		{
			
			if(hour!=0) str = str + " and ";
			
			if(min<10)
			{
				if(hour == 0) str = str + min;
				else str = str +"0"+ min;
				
				if(min==1) str = str+" Minute";
				else str = str+" Minutes";
			}
			else str = str + min +" Minutes";
		}
		
		if(hour<=0 && min<=0)
		{
			str="Ready";
			if(hour<=-30) str="Burnt";
			else if(hour == -1) str="Ready and 1 Minute Overcooked";
			else if(hour < -1) str = "Ready and "+Math.abs(hour)+" Minutes Overcooked";
		}
		else if(remaining) str=str+" Remaining";
		
		return str;
	}
	
	/**
	 * Each call takes one minute off every cooking oven, borrowing from the hour: "1.00" becomes
	 * "0.59", and minutes keep two digits.
	 */
	public static void updateCooking()
	{
		for(int i=0;i<Oven.length;i++)	//For each in Oven
		{
			if(Oven[i][0]!=null)	//If something is cooking
			{
				String[] time = Oven[i][1].split("\\.");

				int hour = Integer.parseInt(time[0]);
				int min = Integer.parseInt(time[1]);
					
				// Finished ovens keep ticking by lowering the hour, so "0.00" becomes "-1.0", then
				// "-2.0", stopping at -30, the burnt threshold.
				if(hour<=0 && min<=0) 
					{
						if(hour > -30)
						{
							
							sound.playCooked();
							hour--;
							Oven[i][1]=hour+"."+min;
						}
					}
				else 
				{
					min--;
					if(min<0)
					{
						hour--;
						min=59;
					}
					
					// Clamping keeps the countdown from producing a negative hour, which would
					// read as overcooked.
					if(hour<0) hour=0;
					
					String str = String.valueOf(hour)+".";
					if(min<10) str = str+"0";
					str=str+min;
					
					Oven[i][1]=str;
					
					// Reaching zero plays a sound and shows a toast; when sound.isPause() is true
					// it also posts a notification, using "s are" for quantities other than one.
					if(hour==0 && min==0) 
					{
						sound.playCooked();
						if(sound.isPause())
						{
							if(Integer.parseInt(Oven[i][2])==1) sound.notifyAlert(Oven[i][0], "Your "+Oven[i][0]+" is Ready!");
							else sound.notifyAlert(Oven[i][0], "Your "+Oven[i][0]+"s are Ready!");
						}
						mainCanvas.displayToast("Oven "+(i+1)+": "+Oven[i][0]+" is Ready!");
						Oven[i][1]="0.00";
					}
				}
			}
		}
	}
	
	public static String[][] getCooking()
	{
		// Returns the shared array itself, so callers see and can change live oven state.
		return Oven;
	}
	
	public static void setCooking(String[][] newOven)
	{
		// Replaces the shared oven state; getCanvas reads rows 0 to 9, so the new array needs at
		// least 10 rows of three.
		Oven=newOven;
	}
	
	public static String[] getKnownRecipes()
	{
		return knownRecipes;
	}
	
	public static void setKnownRecipes(String[] newRecipelist)
	{
		// RKnown is recounted so the recipe picker's wrap matches the new list.
		knownRecipes = newRecipelist;
		RKnown=0;
		for(int x=0;x<knownRecipes.length;x++) if(knownRecipes[x]!=null) RKnown++;
	}
	
	public static int getNumberofOvens()
	{
		return maxOvens;
	}
	
	public static void setNumberofOvens(int num)
	{
		// Sets the highest owned oven index that the arrows and the buy limit read.
		maxOvens=num;
	}
}
