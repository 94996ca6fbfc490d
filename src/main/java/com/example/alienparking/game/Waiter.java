/*
 * Drives a waiter sprite through a chain of timed moves between plots of the scene. moveRight and
 * moveLeft slide it along an 18-degree line, and moveStraight slides it along a -36.66-degree
 * line; each registers a MoveModifier whose finish callback picks the next move. That choice comes
 * from the previous and current plot numbers and the withinParking, onRoad, isWashing and
 * isDrinking flags. moveCounter, shared by all three moves, ends a chain after three steps, and
 * removeWaiter then posts the end-of-trip work (car tile, sound, washing sprite) to a
 * RunnableHandler on the scene. setPlot and the flag setters must run before a move starts, since
 * every move parses the plot's user data as an integer.
 */
package com.example.alienparking.game;

import com.example.alienparking.AlienParking;
import com.example.alienparking.constants.Constants;
import com.example.alienparking.parsing.LevelBase;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Waiter extends AnimatedSprite {
   private  Plot plot;
   private Scene scene;
   private AlienParking alienParking;
   /**
    * Step limit for a chain, checked by moveLeft and moveRight; moveStraight compares moveCounter
    * against the literal 3, so the two must change together.
    */
   private final int TOTAL_MOVE=3;
   /**
    * Key that moveLeft and moveRight feed to their distance switch: the plot's units digit, 8 or 9
    * for moves inside the parking, 13 or 14 for washing and drinking trips, or a ROAD_DISTANCE
    * constant.
    */
   private int parkingPosition=0;
   private boolean withinParking;
   /**
    * Steps taken in the current chain; each move adds one before it starts, setPlot resets it, and
    * moveRight resets it when called with two zero plot numbers.
    */
   private int moveCounter=0;
   /**
    * Set by moveStraight on drinking (left) and washing (right) trips or through the setters; they
    * make the next moveLeft or moveRight end the chain, and removeWaiter clears both.
    */
   private boolean leftPathEnd, rightPathEnd;
   /**
    * Length of the current move in scene units; a switch value with no matching case leaves the
    * previous move's distance in place.
    */
   private float distance=0;
   private Car car;
   private TiledTextureRegion waiterWashingTileRegion;
   private AnimatedSprite washingSprite;
   private LevelBase levelBase;
   /**
    * Registered on the scene so that removeWaiter and removeWashingAnimation run their work in the
    * scene's update pass rather than inside modifier or animation callbacks.
    */
   private RunnableHandler mRunnableHandler;
   private boolean isWashing, isDrinking, onRoad;

    /**
     * Builds the sprite from its own deepCopy of the tile region, keeps the scene, game and level
     * for later moves, and starts the idle animation.
     */
    public Waiter(float pX, float pY, TiledTextureRegion waiterTileRegion,TiledTextureRegion waiterWashingTileRegion
            ,AlienParking alienParking, Scene scene, LevelBase levelBase) {
        super(pX, pY, waiterTileRegion.deepCopy());  
         this.alienParking=alienParking;
         this.scene=scene;
        this.waiterWashingTileRegion=waiterWashingTileRegion;
        this.levelBase=levelBase;
        mRunnableHandler=new RunnableHandler();
        scene.registerUpdateHandler(mRunnableHandler);
        // Idle loop over frames 0 and 1 at 500 ms each; the moves switch frame pairs and the end
        // branches return to frames 0 and 1 at 300 ms.
        animate(new long[] {500, 500}, 0, 1, true);
    }

    public void setMoveCounter(int moveCounter) {
        this.moveCounter = moveCounter;
    }

    /**
     * Slides the sprite backwards along the 18-degree line by a distance chosen from the plot
     * numbers and flags, then, when the move finishes, either chains into moveStraight or ends the
     * trip through removeWaiter.
     */
    public void moveLeft(final int prevPlotPosition, final int curPlotPosition) {
        animate(new long[] {300, 300}, 6, 7, true);

        // Tens digits of the two plot numbers; the units digits are compared separately below.
        final int divPrevPosition=prevPlotPosition/10;
        final int divCurPosition=curPlotPosition/10;
        moveCounter++;

        // Fails with a NumberFormatException if the plot's user data is not an integer string, and
        // with a NullPointerException if setPlot was never called.
        final int position=Integer.parseInt(plot.getUserData().toString());

        if(withinParking) {
            if(onRoad) {
                if(curPlotPosition%10==2) {
                    parkingPosition=Constants.ROAD_DISTANCE_ONE;
                } else {
                    parkingPosition=Constants.ROAD_DISTANCE_TWO;
                }
            } else if (isWashing)  {
                if(position%10==1) {
                    parkingPosition=13;
                } else {
                    parkingPosition=14;
                }
            } else if(prevPlotPosition%10==curPlotPosition%10) {
                parkingPosition=8;
            } else if(divPrevPosition==divCurPosition) {
                parkingPosition=9;
            } else {
                parkingPosition=8;
            }
        } else {
            // Drinking uses the mirror of the washing rule: units digit 1 gives 14 for drinking
            // but 13 for washing.
            if(isDrinking) {
                if(position%10==1) {
                    parkingPosition=14;
                } else {
                    parkingPosition=13;
                }

            } else if (isWashing) {
                if(position%10==1) {
                    parkingPosition=13;
                } else {
                    parkingPosition=14;
                }
            } else {
                // Outside the parking, the plot's own units digit picks the distance, e.g. plot 32
                // gives key 2 and a move of 250.
                parkingPosition=position%10;
            }
        }

        switch (parkingPosition) {
            case 1: distance=470;
                break;
            case 2: distance=250;
                break;
            case 8: distance=100;
                break;
            case 9: distance=160;
                break;
            case Constants.ROAD_DISTANCE_ONE: distance=250;
                break;
            case Constants.ROAD_DISTANCE_TWO: distance=450;
                break;
            case 13: distance=120;
                break;
            case 14: distance=350;
                break;
            default:
        }

        final float fromX = this.getX();
        final float fromY = this.getY();

        // Negative distance times cos and sin of 18 degrees moves left and up; distance 100 gives
        // about -95.1 in x and -30.9 in y.
        final float toX = (float) (fromX + (-distance * Math.cos(Math.toRadians(18))));
        final float toY = (float) (fromY + (-distance * Math.sin(Math.toRadians(18))));

        // Duration grows with length: 0.25 s plus one millisecond per unit, so a 100-unit move
        // lasts 0.35 s.
        final MoveModifier modifier = new MoveModifier((0.25f + (Math.abs(distance)/1000f)), fromX, toX, fromY, toY);
        modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                                         @Override
                                         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                             // setAreaTouch is passed false for the whole move and
                                             // true again when it finishes.
                                             alienParking.setAreaTouch(false);
                                         }

                                         @Override
                                         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                             alienParking.setAreaTouch(true);
                                             // onRoad only affects the distance of this one move,
                                             // so it is cleared after it.
                                             onRoad=false;

                                             if (moveCounter < TOTAL_MOVE) {
                                                 if(isWashing) {
                                                     // A washing trip that stays on the same tens row
                                                     // stops here in the idle frames without further
                                                     // moves.
                                                     if(divPrevPosition==divCurPosition) {
                                                         animate(new long[]{300, 300}, 0, 1, true);
                                                     }
                                                     else if(divPrevPosition>divCurPosition) {
                                                         int travel=0;
                                                         if ((Math.abs(divPrevPosition-divCurPosition))==1) {
                                                             travel=Constants.PLOT_DISTANCE_ONE;
                                                         } else if ((Math.abs(divPrevPosition-divCurPosition))==2) {
                                                             travel=Constants.PLOT_DISTANCE_TWO;
                                                         } else if ((Math.abs(divPrevPosition-divCurPosition))==3) {
                                                             travel=Constants.PLOT_DISTANCE_THREE;
                                                         }
                                                         moveStraight(travel,false,prevPlotPosition,curPlotPosition);
                                                     }
                                                     else if(divPrevPosition<divCurPosition) {
                                                         moveStraight(Constants.PLOT_DISTANCE_ONE, true,prevPlotPosition,curPlotPosition);
                                                     }
                                                 }
                                                else if (leftPathEnd) {
                                                     leftPathEnd=false;
                                                     removeWaiter();
                                                 } else {
                                                     if(withinParking) {
                                                         // Walking to a lower tens row goes forward (isMinus
                                                         // false); a same or higher row goes backward.
                                                         // Example: prev 31, cur 11 gives a gap of 2, so
                                                         // travel is PLOT_DISTANCE_TWO forward.
                                                         if(divPrevPosition> divCurPosition) {
                                                             boolean isMinus=false;
                                                             int travel=0;
                                                             if ((Math.abs(divPrevPosition-divCurPosition))==1) {
                                                                 travel=Constants.PLOT_DISTANCE_ONE;
                                                             } else if ((Math.abs(divPrevPosition-divCurPosition))==2) {
                                                                 travel=Constants.PLOT_DISTANCE_TWO;
                                                             } else if ((Math.abs(divPrevPosition-divCurPosition))==3) {
                                                                 travel=Constants.PLOT_DISTANCE_THREE;
                                                             }
                                                             moveStraight(travel,isMinus,prevPlotPosition,curPlotPosition);
                                                         }
                                                         else {
                                                             boolean isMinus=true;
                                                             int travel=0;
                                                             if ((Math.abs(divPrevPosition-divCurPosition))==1) {
                                                                 travel=Constants.PLOT_DISTANCE_ONE;
                                                             } else if ((Math.abs(divPrevPosition-divCurPosition))==2) {
                                                                 travel=Constants.PLOT_DISTANCE_TWO;
                                                             } else if ((Math.abs(divPrevPosition-divCurPosition))==3) {
                                                                 travel=Constants.PLOT_DISTANCE_THREE;
                                                             }
                                                             moveStraight(travel,isMinus,prevPlotPosition,curPlotPosition);
                                                         }
                                                     } else {
                                                         // Passes the plot's tens digit, which moveStraight's
                                                         // cases 1 to 4 map to 340, 220, 90 and 0; plot 21
                                                         // walks 220 backward.
                                                         moveStraight(position/10,true,prevPlotPosition,curPlotPosition);
                                                     }
                                                 }
                                             } else {
                                                 //Waiter Exit and deliver order
                                                 removeWaiter();
                                             }
                                         }
                                     }

        );

        // Starting the modifier on this sprite triggers onModifierStarted; the rest of the chain
        // happens in the finish callback.
        this.registerEntityModifier(modifier);
    }

    /**
     * Slides the sprite forward along the 18-degree line, then chains into moveStraight or ends
     * the trip; it is the usual first step of a chain, so (0,0) restarts the step count.
     */
    public void moveRight(final int prevPlotPosition, final int curPlotPosition) {
        if(prevPlotPosition==0 && curPlotPosition==0) {
            moveCounter=0;
        }
        animate(new long[] {300, 300}, 4, 5, true);
        moveCounter++;
        final float stopX = this.getX();
        final float stopY = this.getY();

        final int divPrevPosition=prevPlotPosition/10;
        final int divCurPosition=curPlotPosition/10;

        final int position=Integer.parseInt(plot.getUserData().toString());

        if(withinParking) {
            if(isDrinking) {
                // Sets parkingPosition to 14 or 13 from the plot's units digit instead of
                // returning a value.
                getDrinkingDistance(position);
            } else if (isWashing)  {
                if(position%10==1) {
                    parkingPosition=13;
                } else {
                    parkingPosition=14;
                }
            } else if(prevPlotPosition%10==curPlotPosition%10) {
                parkingPosition=8;
            } else if(divPrevPosition==divCurPosition) {
                parkingPosition=9;
            } else {
                parkingPosition=8;
            }
        } else {
            if(isDrinking) {
                getDrinkingDistance(position);
            } else if (isWashing) {
                if(position%10==1) {
                    parkingPosition=13;
                } else {
                    parkingPosition=14;
                }
            } else {
                parkingPosition=position%10;
            }
        }

        switch (parkingPosition) {
            case 1: distance=470;
                break;
            case 2: distance=250;
                break;
            case 8: distance=100;
                break;
            case 9: distance=160;
                break;
            case 13: distance=120;
                break;
            case 14: distance=350;
                break;
            default:
        }

        // Positive direction of the same 18-degree line that moveLeft walks backwards.
        float toX=stopX+(float)(distance*Math.cos(Math.toRadians(18)));
        float toY=stopY+(float)(distance*Math.sin(Math.toRadians(18)));

        final MoveModifier modifier=new MoveModifier((0.25f+(Math.abs(distance)/1000f)),stopX,toX,stopY,toY);
        modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                                         @Override
                                         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                             alienParking.setAreaTouch(false);
                                         }
                                         @Override
                                         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                             alienParking.setAreaTouch(true);
                                             // Steps 1 and 2 continue the chain; from step 3 on
                                             // the trip ends in removeWaiter.
                                             if (moveCounter < TOTAL_MOVE) {
                                                 if (rightPathEnd) {
                                                     removeWaiter();
                                                 } else {
                                                     if(withinParking) {
                                                         if(isDrinking) {
                                                             // Passes the whole plot number; moveStraight maps
                                                             // its tens digit to a PLOT_DISTANCE constant on
                                                             // drinking trips, so plot 31 becomes
                                                             // PLOT_DISTANCE_THREE and a 390-unit walk.
                                                             moveStraight(position,false,prevPlotPosition,curPlotPosition);
                                                         } else {
                                                             if(divPrevPosition> divCurPosition) {
                                                                 boolean isMinus=false;
                                                                 int travel=0;
                                                                 if ((Math.abs(divPrevPosition-divCurPosition))==1) {
                                                                     travel=Constants.PLOT_DISTANCE_ONE;
                                                                 } else if ((Math.abs(divPrevPosition-divCurPosition))==2) {
                                                                     travel=Constants.PLOT_DISTANCE_TWO;
                                                                 } else if ((Math.abs(divPrevPosition-divCurPosition))==3) {
                                                                     travel=Constants.PLOT_DISTANCE_THREE;
                                                                 }
                                                                 moveStraight(travel,isMinus,prevPlotPosition,curPlotPosition);
                                                             }
                                                             else {
                                                                 boolean isMinus=true;
                                                                 int travel=0;
                                                                 if ((Math.abs(divPrevPosition-divCurPosition))==1) {
                                                                     travel=Constants.PLOT_DISTANCE_ONE;
                                                                 } else if ((Math.abs(divPrevPosition-divCurPosition))==2) {
                                                                     travel=Constants.PLOT_DISTANCE_TWO;
                                                                 } else if ((Math.abs(divPrevPosition-divCurPosition))==3) {
                                                                     travel=Constants.PLOT_DISTANCE_THREE;
                                                                 }
                                                                 moveStraight(travel,isMinus,prevPlotPosition,curPlotPosition);
                                                             }
                                                         }
                                                     } else {
                                                         if (isDrinking) {
                                                             moveStraight(position,false,prevPlotPosition,curPlotPosition);
                                                         } else {
                                                             // Plots with tens digit 4 skip the straight leg,
                                                             // whose case 4 would be a zero-length move, and end
                                                             // the trip at once.
                                                             if(position/10!=4) {
                                                                 moveStraight(position/10,true,prevPlotPosition,curPlotPosition);

                                                             } else {
                                                                 removeWaiter();
                                                             }
                                                         }
                                                     }
                                                 }
                                             } else {
                                                 //Waiter Exit
                                                 removeWaiter();
                                             }
                                         }
                                     }

        );

        this.registerEntityModifier(modifier);
    }

    /**
     * Drinking key: units digit 1 gives 14, any other gives 13.
     */
    private void getDrinkingDistance(int position) {
        if(position%10==1) {
            parkingPosition=14;
        } else {
            parkingPosition=13;
        }
    }

    /**
     * Walks along the -36.66-degree line; position is either a tens digit (1 to 4) or a
     * PLOT_DISTANCE constant, both resolved by the switch below, and the finish callback routes
     * back to moveLeft or moveRight or ends the trip.
     */
    public void moveStraight(int position, boolean isMinus, final int prevPlotPosition, final int curPlotPosition) {
        moveCounter++;
        if(isDrinking) {
            // On a drinking trip, reaching step 2 jumps to 3 so the finish callback takes the end
            // branch; on any other step the left path end is flagged for the next moveLeft.
            if (moveCounter==2) {
                moveCounter=3;
            } else {
                leftPathEnd = true;
            }

            // Drinking callers pass a whole plot number, so its tens digit is turned into the
            // matching PLOT_DISTANCE constant; values below 10 pass through unchanged.
            if(position/10==4) {
                position=Constants.PLOT_DISTANCE_FOUR;
            } else if(position/10==3) {
                position=Constants.PLOT_DISTANCE_THREE;
            } else if(position/10==2) {
                position=Constants.PLOT_DISTANCE_TWO;
            } else if(position/10==1) {
                position=Constants.PLOT_DISTANCE_ONE;
            }
        }

        if(isWashing) {
            // Same step jump for washing, but the flag set is rightPathEnd, which later makes
            // removeWaiter start the washing sprite.
            if (moveCounter==2) {
                moveCounter=3;
            } else {
                rightPathEnd = true;
            }
        }

        switch (position) {
            case 1: distance=340;
                break;
            case 2: distance=220;
                break;
            case 3: distance=90;
                break;
            case 4: distance=0;
                break;
            case Constants.PLOT_DISTANCE_ONE: distance=130;
                break;
            case Constants.PLOT_DISTANCE_TWO: distance=260;
                break;
            case Constants.PLOT_DISTANCE_THREE: distance=390;
                break;
            case Constants.PLOT_DISTANCE_FOUR: distance=520;
                break;
            default:
        }

        // isMinus reverses the direction and uses frames 8 and 9 instead of 2 and 3.
        if(isMinus) {
            distance=-distance;
            animate(new long[] {300, 300}, 8, 9, true);
        } else {
            animate(new long[] {300, 300}, 2, 3, true);
        }

        final float fromX = this.getX();
        final float fromY = this.getY();
        // Distance 130 moves about +104.3 in x and -77.6 in y; a negated distance moves the
        // opposite way.
        float toX = (float) (fromX + (distance * Math.cos(Math.toRadians(-36.66f))));
        float toY = (float) (fromY + (distance * Math.sin(Math.toRadians(-36.66f))));

        final MoveModifier modifier = new MoveModifier((0.25f + (Math.abs(distance)/1000f)), fromX, toX, fromY, toY);
        modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                                         @Override
                                         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                             alienParking.setAreaTouch(false);
                                         }

                                         @Override
                                         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                             alienParking.setAreaTouch(true);
                                             if (moveCounter<3) {
                                                 if(withinParking) {
                                                     // Inside the parking, the units digits decide the
                                                     // return leg: a higher current units digit walks
                                                     // right, and the same digit, an onRoad waiter or a
                                                     // lower digit walks left.
                                                     if(prevPlotPosition%10 == curPlotPosition%10) {
                                                         moveLeft(prevPlotPosition,curPlotPosition);
                                                     } else if(onRoad) {
                                                         moveLeft(prevPlotPosition,curPlotPosition);
                                                     }
                                                     else if(prevPlotPosition%10 < curPlotPosition%10) {
                                                         moveRight(prevPlotPosition,curPlotPosition);
                                                     }
                                                     else {
                                                         moveLeft(prevPlotPosition,curPlotPosition);
                                                     }
                                                 } else {
                                                     if(isDrinking) {
                                                         // Forcing the count to 3 makes moveLeft reach 4, so
                                                         // its callback ends the trip after this single
                                                         // return leg.
                                                         moveCounter=3;
                                                         moveLeft(prevPlotPosition,curPlotPosition);
                                                     } else if(isWashing) {
                                                         moveRight(prevPlotPosition,curPlotPosition);
                                                     } else {
                                                         removeWaiter();
                                                     }
                                                 }
                                             } else {
                                                 // At the end of a drinking trip the waiter stays
                                                 // visible in the idle frames; guests are refilled
                                                 // only when this leg ran with isMinus set.
                                                 if(isDrinking) {
                                                     if(isMinus) {
                                                         alienParking.refillAllTheGuest();
                                                     }
                                                     animate(new long[]{300, 300}, 0, 1, true);
                                                 } else {
                                                     removeWaiter();
                                                 }
                                             }
                                         }
                                     }

        );
        this.registerEntityModifier(modifier);
    }

    /**
     * A new plot starts a new chain, so the step count is reset with it.
     */
    public void setPlot(Plot plot) {
        this.plot = plot;
        moveCounter=0;
    }

    /**
     * Ends a trip through the runnable handler. Inside the parking, the plot's car gets tile 2 and
     * the start sound plays; outside, drinking does the same and clears isDrinking, and the plain
     * case sets the car given to setCar to tile 1. Washing with rightPathEnd set starts the
     * washing sprite; otherwise washing returns to idle frames.
     */
    private void removeWaiter() {
        mRunnableHandler.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(withinParking) {
                    if(isWashing) {
                        if(rightPathEnd) {
                            createWashingAnimation();
                        }
                        else {
                            animate(new long[]{300, 300}, 0, 1, true);
                        }
                    }
                    else {
                        plot.getCar().setCurrentTileIndex(2);
                        alienParking.carInitSound.play();
                    }
                } else {
                    if(isDrinking) {
                        isDrinking=false;
                        plot.getCar().setCurrentTileIndex(2);
                        alienParking.carInitSound.play();
                    } else if(isWashing) {
                        if(rightPathEnd) {
                            createWashingAnimation();
                        }
                        else {
                            animate(new long[]{300, 300}, 0, 1, true);
                        }
                    } else {
                        car.setCurrentTileIndex(1);
                    }
                }

                // A washing waiter is not hidden here; createWashingAnimation hides it itself and
                // removeWashingAnimation shows it again.
                if(!isWashing) {
                    setVisible(false);
                }
                // Both path-end flags are cleared on every exit, so the next chain starts without
                // them.
                rightPathEnd=false;
                leftPathEnd=false;
            }
        });
    }

    /**
     * Places a washing sprite 20 units left of and above the plot's car, from its own copy of the
     * washing region. The sprite is drawn one z-level above the car; its animation length comes
     * from the level's washing time and a count of 3, and its end callback removes it.
     */
    private void createWashingAnimation() {
        washingSprite=new AnimatedSprite(plot.getCar().getX()-20, plot.getCar().getY()-20,
                waiterWashingTileRegion.deepCopy());
        washingSprite.setZIndex(plot.getCar().getZIndex()+1);
        scene.sortChildren();
        washingSprite.animate((long)levelBase.getWashingTime(), 3, new IAnimationListener() {
            @Override
            public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                removeWashingAnimation();
            }
        });
        // The waiter hides while the washing sprite plays in its place.
        Waiter.this.setVisible(false);
        scene.attachChild(washingSprite);
    }

    /**
     * Detaches the washing sprite on the scene's update pass, shows the waiter in idle frames
     * again, clears isWashing and then reports completion through washingComplete.
     */
    private void removeWashingAnimation() {
        mRunnableHandler.postRunnable(new Runnable() {
            @Override
            public void run() {
                scene.detachChild(washingSprite);
                animate(new long[]{300, 300}, 0, 1, true);
                setVisible(true);
                isWashing=false;
                alienParking.washingComplete();
            }
        });
    }

    /**
     * Read by every move to choose between inside-parking and outside routing, so it must be set
     * before the chain starts.
     */
    public void setWithinParking(boolean withinParking) {
        this.withinParking = withinParking;
    }

    public void setLeftPathEnd(boolean leftPathEnd) {
        this.leftPathEnd = leftPathEnd;
    }

    public void setRightPathEnd(boolean rightPathEnd) {
        this.rightPathEnd = rightPathEnd;
    }

    /**
     * Only read by removeWaiter, outside the parking when the trip is neither drinking nor
     * washing.
     */
    public void setCar(Car car) {
        this.car = car;
    }

    public Plot getPlot() {
        return plot;
    }

    public boolean isOnRoad() {
        return onRoad;
    }


    /**
     * moveLeft reads this for its distance and clears it when that move finishes; moveStraight
     * also checks it to route back to moveLeft.
     */
    public void setOnRoad(boolean onRoad) {
        this.onRoad = onRoad;
    }

    /**
     * Cleared by removeWashingAnimation once the washing sprite's animation ends.
     */
    public void setWashing(boolean isWashing) {
        this.isWashing = isWashing;
    }

    public boolean isWashing() {
        return isWashing;
    }

    public boolean isWithinParking() {
        return withinParking;
    }

    /**
     * Cleared by removeWaiter when a drinking trip outside the parking ends.
     */
    public void setDrinking(boolean isDrinking) {
        this.isDrinking = isDrinking;
    }

    public boolean isDrinking() {
        return isDrinking;
    }
}
