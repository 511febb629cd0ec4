public class Char extends Actor {
    public Char prevChar;
    public Char nextChar;
    public boolean highlightName;
    public boolean busy;
    public boolean locked;
    private int moveDx = 0;
    private int moveDy = 0;
    public long lastUpdate;
    public CharData data;
    public long startTime;
    public long endTime;
    public int posX = 24;
    public int posY = 24;
    public int speed;
    public int action2 = 5;
    public int facing = 1;
    public int charId;
    public int destX;
    public int destY;
    public int lastX;
    public int lastY;
    public int hp;
    public int maxHp;
    public int mana;
    public int maxMana;
    public int damage;
    public int defense;
    public String displayName;
    public String clanName = "";
    public byte clanRole;
    public int height = 32;
    private int auraOffset = 16;
    public boolean isLocalPlayer;
    public int frame;
    public boolean onMount = false;
    public boolean onVehicle = false;
    public Faction faction;
    private ObjectList effects = new ObjectList();
    private boolean showName = true;
    public Item[] bodyItems;
    public Item[] mountItems = new Item[5];
    public byte questState;
    public Mob focusedMob;
    public Mob petMob;
    public Npc focusedNpc;
    public Char engagedEnemy;
    public EffectObject effect;
    public short[] hiddenTimes;
    public int shopNpcId = -9999;
    public int taskNpcId = -9999;
    public byte chatIconTimer;
    public boolean hidden;
    private int auraLevel = 0;
    private boolean showAura;
    public short heldItemId = -1;
    private int hitAnimFrame = -1;
    public int buffAnimFrame = -1;
    private Animation hitAnim;
    public Animation buffAnim;
    private int skillFrameIndex;
    private int effectFrame1;
    private int effectFrame2;
    private int effectFrame3;
    private int effectX1;
    private int effectX2;
    private int effectX3;
    private int effectY1;
    private int effectY2;
    private int effectY3;
    private Animation effectAnim1 = null;
    private Animation effectAnim2 = null;
    private Animation effectAnim3 = null;
    public SkillEffect skillEffect = null;
    public Skill action;
    public SkillHit[] skillHits;
    private byte hurtState;

    public void paint(GameGraphics g) {
        if (!isOnScreen()) {
            // off screen: drop any running skill
            if (action != null) {
                // Marking the frame index past the end keeps the frame loop from running if action
                // is set again before a reset. Paint returns here, and when action is null nothing
                // is drawn off screen either.
                skillFrameIndex = getActionFrames().length;
                action = null;
                skillHits = null;
                hitAnim = null;
                buffAnim = null;
                hitAnimFrame = -1;
                buffAnimFrame = -1;
                return;
            }
        } else {
            paintUnder(g, posX, posY);
            // action2 15 or a positive hiddenTimes[0] suppresses everything except paintUnder.
            if (action2 != 15 && (hiddenTimes == null || hiddenTimes[0] <= 0)) {
                paintInfo(g);
                if (action != null && skillFrameIndex < getActionFrames().length) {
                    try {
                        SkillFrame[] frames = getActionFrames();
                        frame = frames[skillFrameIndex].frame;
                        // Effect ids in skill frames are 1-based, 0 means none, and the animation
                        // index is id - 1.
                        if (frames[skillFrameIndex].effect1 != 0) {
                            effectAnim1 = GameScreen.animations[frames[skillFrameIndex].effect1 - 1];
                            effectY1 = 0;
                            effectX1 = 0;
                            effectFrame1 = 0;
                        }
                        if (frames[skillFrameIndex].effect2 != 0) {
                            effectAnim2 = GameScreen.animations[frames[skillFrameIndex].effect2 - 1];
                            effectY2 = 0;
                            effectX2 = 0;
                            effectFrame2 = 0;
                        }
                        if (frames[skillFrameIndex].effect3 != 0) {
                            effectAnim3 = GameScreen.animations[frames[skillFrameIndex].effect3 - 1];
                            effectY3 = 0;
                            effectX3 = 0;
                            effectFrame3 = 0;
                        }
                        // Each frame with an effectId replaces skillEffect. Its position is offset
                        // from posX/posY without mirroring for facing.
                        if (frames != null && frames[skillFrameIndex] != null && frames[skillFrameIndex].effectId != 0) {
                            skillEffect = new SkillEffect(this, GameScreen.skillEffectData[frames[skillFrameIndex].effectId - 1]);
                            skillEffect.state = 10;
                            skillEffect.x = posX + frames[skillFrameIndex].effectX;
                            skillEffect.y = posY + frames[skillFrameIndex].effectY;
                        }
                        drawCharacter(g);
                        if (facing == 1) {
                            if (effectAnim1 != null) {
                                // A zero offset counts as "not yet read", so an offset of 0 in the
                                // data is read again from each later skill frame until a non-zero
                                // value appears.
                                if (effectX1 == 0) {
                                    effectX1 = frames[skillFrameIndex].effect1X;
                                }
                                if (effectY1 == 0) {
                                    effectY1 = frames[skillFrameIndex].effect1Y;
                                }
                                ImageRes.drawImage(g, effectAnim1.frames[effectFrame1].imageId,
                                        posX + effectX1 + effectAnim1.frames[effectFrame1].dx,
                                        posY + effectY1 + effectAnim1.frames[effectFrame1].dy, 0, 3);
                                // Effect animations step one frame per paint, apart from the skill
                                // frames. If the skill ends first, the animation keeps its state
                                // and resumes with the next skill unless a new frame restarts it.
                                effectFrame1++;
                                if (effectFrame1 >= effectAnim1.frames.length) {
                                    effectAnim1 = null;
                                    effectY1 = 0;
                                    effectX1 = 0;
                                    effectFrame1 = 0;
                                }
                            }
                            if (effectAnim2 != null) {
                                if (effectX2 == 0) {
                                    effectX2 = frames[skillFrameIndex].effect2X;
                                }
                                if (effectY2 == 0) {
                                    effectY2 = frames[skillFrameIndex].effect2Y;
                                }
                                ImageRes.drawImage(g, effectAnim2.frames[effectFrame2].imageId,
                                        posX + effectX2 + effectAnim2.frames[effectFrame2].dx,
                                        posY + effectY2 + effectAnim2.frames[effectFrame2].dy, 0, 3);
                                effectFrame2++;
                                if (effectFrame2 >= effectAnim2.frames.length) {
                                    effectAnim2 = null;
                                    effectY2 = 0;
                                    effectX2 = 0;
                                    effectFrame2 = 0;
                                }
                            }
                            if (effectAnim3 != null) {
                                if (effectX3 == 0) {
                                    effectX3 = frames[skillFrameIndex].effect3X;
                                }
                                if (effectY3 == 0) {
                                    effectY3 = frames[skillFrameIndex].effect3Y;
                                }
                                ImageRes.drawImage(g, effectAnim3.frames[effectFrame3].imageId,
                                        posX + effectX3 + effectAnim3.frames[effectFrame3].dx,
                                        posY + effectY3 + effectAnim3.frames[effectFrame3].dy, 0, 3);
                                effectFrame3++;
                                if (effectAnim3.frames != null && effectFrame3 >= effectAnim3.frames.length) {
                                    effectAnim3 = null;
                                    effectY3 = 0;
                                    effectX3 = 0;
                                    effectFrame3 = 0;
                                }
                            }
                        } else {
                            // facing the other way: mirror offsets
                            if (effectAnim1 != null) {
                                if (effectX1 == 0) {
                                    effectX1 = frames[skillFrameIndex].effect1X;
                                }
                                if (effectY1 == 0) {
                                    effectY1 = frames[skillFrameIndex].effect1Y;
                                }
                                ImageRes.drawImage(g, effectAnim1.frames[effectFrame1].imageId,
                                        posX - effectX1 - effectAnim1.frames[effectFrame1].dx,
                                        posY + effectY1 + effectAnim1.frames[effectFrame1].dy, 2, 3);
                                effectFrame1++;
                                if (effectFrame1 >= effectAnim1.frames.length) {
                                    effectAnim1 = null;
                                    effectFrame1 = 0;
                                    effectX1 = 0;
                                    effectY1 = 0;
                                }
                            }
                            if (effectAnim2 != null) {
                                if (effectX2 == 0) {
                                    effectX2 = frames[skillFrameIndex].effect2X;
                                }
                                if (effectY2 == 0) {
                                    effectY2 = frames[skillFrameIndex].effect2Y;
                                }
                                ImageRes.drawImage(g, effectAnim2.frames[effectFrame2].imageId,
                                        posX - effectX2 - effectAnim2.frames[effectFrame2].dx,
                                        posY + effectY2 + effectAnim2.frames[effectFrame2].dy, 2, 3);
                                effectFrame2++;
                                if (effectFrame2 >= effectAnim2.frames.length) {
                                    effectAnim2 = null;
                                    effectFrame2 = 0;
                                    effectX2 = 0;
                                    effectY2 = 0;
                                }
                            }
                            if (effectAnim3 != null) {
                                if (effectX3 == 0) {
                                    effectX3 = frames[skillFrameIndex].effect3X;
                                }
                                if (effectY3 == 0) {
                                    effectY3 = frames[skillFrameIndex].effect3Y;
                                }
                                ImageRes.drawImage(g, effectAnim3.frames[effectFrame3].imageId,
                                        posX - effectX3 - effectAnim3.frames[effectFrame3].dx,
                                        posY + effectY3 + effectAnim3.frames[effectFrame3].dy, 2, 3);
                                effectFrame3++;
                                if (effectAnim3.frames != null && effectFrame3 >= effectAnim3.frames.length) {
                                    effectAnim3 = null;
                                    effectFrame3 = 0;
                                    effectX3 = 0;
                                    effectY3 = 0;
                                }
                            }
                        }
                        // One skill frame per paint, so a skill lasts frames.length paints while
                        // on screen.
                        skillFrameIndex++;
                    } catch (Exception e) {
                        System.out.println("loi paint charskill");
                    }
                } else {
                    drawCharacter(g);
                }
                // skillEffect is painted whenever set, including after the skill frames have run
                // out.
                if (skillEffect != null) {
                    skillEffect.paint(g);
                }
                if (skillHits != null) {
                    try {
                        for (int i = 0; i < skillHits.length; i++) {
                            if (skillHits[i] != null) {
                                if (skillHits[i].mob != null) {
                                    // started ensures injury, attacker, sound and hit effect fire
                                    // once per hit. The hit image is drawn on every paint until
                                    // its animation ends.
                                    if (!skillHits[i].started) {
                                        skillHits[i].mob.setInjured();
                                        skillHits[i].mob.attacker = this;
                                        if (isLocalPlayer) {
                                            getInstance();
                                            getInstance();
                                            SoundPlayer.play(11);
                                        }
                                        // Templates 98 and 99 get the injury but no hit effect.
                                        if (skillHits[i].mob.templateId != 98 && skillHits[i].mob.templateId != 99) {
                                            // The hit effect is centred half the sprite height
                                            // above the feet, e.g. height 32 places it 16 px up.
                                            GameScreen.startHitEffect(skillHits[i].mob.x, skillHits[i].mob.y - (skillHits[i].mob.height >> 1), facing);
                                        }
                                        skillHits[i].started = true;
                                    }
                                    ImageRes.drawImage(g, skillHits[i].getImageId(), skillHits[i].mob.x, skillHits[i].mob.y, 0, 33);
                                } else if (skillHits[i].target != null) {
                                    if (!skillHits[i].started) {
                                        // Only targets with a non-negative charId get the hurt
                                        // state and effect 49. The hit effect is shown for every
                                        // target.
                                        if (skillHits[i].target.charId >= 0) {
                                            Char target = skillHits[i].target;
                                            target.hurtState = 4;
                                            target.startEffect(49);
                                        }
                                        GameScreen.startHitEffect(skillHits[i].target.posX, skillHits[i].target.posY - (skillHits[i].target.height >> 1), facing);
                                        skillHits[i].started = true;
                                    }
                                    ImageRes.drawImage(g, skillHits[i].getImageId(), skillHits[i].target.posX, skillHits[i].target.posY, 0, 33);
                                }
                                // A finished hit frees its slot. The array itself stays until
                                // cleared elsewhere.
                                if (++skillHits[i].frameIndex >= skillHits[i].anim.frames.length) {
                                    skillHits[i] = null;
                                }
                            }
                        }
                    } catch (Exception e) {}
                }
                // hit and buff animations advance every second tick
                if (hitAnimFrame >= 0 && hitAnim != null) {
                    ImageRes.drawImage(g, hitAnim.frames[hitAnimFrame].imageId, posX + hitAnim.frames[hitAnimFrame].dx, posY + hitAnim.frames[hitAnimFrame].dy, 0, 3);
                    if (GameCanvas.gameTick % 2 == 0) {
                        hitAnimFrame++;
                        if (hitAnimFrame >= hitAnim.frames.length) {
                            hitAnimFrame = -1;
                            hitAnim = null;
                        }
                    }
                }
                if (buffAnimFrame >= 0 && buffAnim != null) {
                    ImageRes.drawImage(g, buffAnim.frames[buffAnimFrame].imageId, posX + buffAnim.frames[buffAnimFrame].dx, posY + buffAnim.frames[buffAnimFrame].dy, 0, 3);
                    if (GameCanvas.gameTick % 2 == 0) {
                        buffAnimFrame++;
                        if (buffAnimFrame >= buffAnim.frames.length) {
                            buffAnimFrame = -1;
                            buffAnim = null;
                        }
                    }
                }
                if (showAura) {
                    // Aura image by level: 0–1 uses 1366, 2–3 uses 1367, 4–7 uses 1368, and 8 or
                    // more alternates between 1369 and 1370 every tick.
                    if (auraLevel < 2) {
                        ImageRes.drawImage(g, 1366, posX, posY - auraOffset, 0, 3);
                    } else if (auraLevel < 4) {
                        ImageRes.drawImage(g, 1367, posX, posY - auraOffset, 0, 3);
                    } else if (auraLevel < 8) {
                        ImageRes.drawImage(g, 1368, posX, posY - auraOffset, 0, 3);
                    } else if (GameCanvas.gameTick % 2 == 0) {
                        ImageRes.drawImage(g, 1369, posX, posY - auraOffset, 0, 3);
                    } else {
                        ImageRes.drawImage(g, 1370, posX, posY - auraOffset, 0, 3);
                    }
                }
                try {
                    if (petMob != null) {
                        petMob.paint(g);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Character effects are not drawn while action2 is 1 or 6.
                if (action2 != 1 && action2 != 6) {
                    for (int i = 0; i < effects.size(); i++) {
                        ((CharEffect) effects.elementAt(i)).paint(g);
                    }
                }
                paintOver(g, posX, posY);
            }
        }
    }

    public final void paintHpBar(GameGraphics g, int x, int y) {
        // Bar is 26 px wide, scaled by hp/maxHp with integer division, e.g. hp 50, maxHp 200 gives
        // 50*26/200 = 6. A maxHp of 0 throws ArithmeticException.
        int width = hp * 26 / maxHp;
        // Values of action2 other than 5 and 14 keep at least 2 px visible even at very low hp.
        // Values 5 and 14 always show an empty bar.
        if (action2 != 5 && action2 != 14 && width < 2) {
            width = 2;
        } else if (action2 == 5 || action2 == 14) {
            width = 0;
        }
        // hp above maxHp gives a width over 26, which is drawn as an empty bar rather than a full
        // one.
        if (width > 26) {
            width = 0;
        }
        // White 26x4 background, faction-coloured fill, black outline.
        g.setColor(16777215);
        g.fillRect(x, y, 26, 4);
        g.setColor(getFactionColor());
        g.fillRect(x, y, width, 4);
        g.setColor(0);
        g.drawRect(x, y, 26, 4);
    }

    private int[] getMountUpgradeFrames() {
        int[] frames = null;
        // When onMount is true, mountItems[4] must be non-null or this throws. The extra frames
        // apply only to item 485 at upgrade 3 or higher.
        if (onMount && mountItems[4].template.id == 485 && mountItems[4].upgrade >= 3) {
            frames = new int[]{2094, 2095, 2096};
        }
        return frames;
    }

    private int[] getMountFrames() {
        int[] frames = null;
        if (onMount) {
            frames = new int[]{2082, 2083, 2084, 2089};
        }
        return frames;
    }

    private int[] getVehicleFrames() {
        int[] frames = null;
        if (onVehicle) {
            frames = new int[]{2085, 2086, 2087, 2088};
        }
        return frames;
    }

    public final int[] getHeldItemFrames() {
        int[] frames = null;
        // The local player reads the held item from bodyItems[12], so bodyItems must be set. Other
        // characters use heldItemId.
        short itemId = -1;
        if (isLocalPlayer) {
            if (bodyItems[12] != null) {
                itemId = bodyItems[12].template.id;
            }
        } else {
            itemId = heldItemId;
        }
        // Returns null when nothing is held or the item is not 420, 421 or 422.
        if (itemId == -1) {
            return null;
        }
        if (itemId == 420) {
            if (!onVehicle && !onMount) {
                // Four entries with the middle frame repeated give a back-and-forth loop. The
                // mounted or vehicle variants use separate frames.
                frames = new int[]{1635, 1636, 1637, 1636};
            } else {
                frames = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (itemId == 421) {
            if (!onVehicle && !onMount) {
                frames = new int[]{1652, 1653, 1654, 1653};
            } else {
                frames = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (itemId == 422) {
            if (!onVehicle && !onMount) {
                frames = new int[]{1655, 1656, 1657, 1656};
            } else {
                frames = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return frames;
    }

    public final int getFactionColor() {
        // RGB colours: types 1–2 give 0xFF0000, types 3–4 give 0x0080FF, types 5–6 give 0x719563,
        // and anything else gives 0x8B8B8B. faction must be non-null.
        int color = 9145227;
        if (faction.type != 1 && faction.type != 2) {
            if (faction.type != 3 && faction.type != 4) {
                if (faction.type == 5 || faction.type == 6) {
                    color = 7443811;
                }
            } else {
                color = 33023;
            }
        } else {
            color = 16711680;
        }
        return color;
    }

    public final void paintName(GameGraphics g) {
        if (isOnScreen()) {
            // Raises the engaged enemy's name 5 px higher than the others.
            if (getInstance().engagedEnemy == null || !getInstance().engagedEnemy.equals(this)) {
                Fonts.plainFont.drawString(g, displayName, posX, posY - height - Fonts.smallFont.getHeight() - 5, 2, Fonts.outline);
                return;
            }
            if (getInstance().engagedEnemy != null && getInstance().engagedEnemy.equals(this)) {
                Fonts.plainFont.drawString(g, displayName, posX, posY - height - Fonts.smallFont.getHeight() - 10, 2, Fonts.outline);
            }
        }
    }

    public final void paintInfo(GameGraphics g) {
        // vertical offset above the character, grows as lines are drawn
        int offsetY = height + 5 + (!onVehicle && !onMount ? 0 : 15);
        // For a hidden character that is not the local player, nothing is drawn above it.
        if (!hidden || isLocalPlayer) {
            int nameShown = 0;
            if (isLocalPlayer) {
                GameScreen.getInstance();
                // In gameMode 1 the local player gets a mode label instead of the name. nameShown
                // stays 0 there, so the clan line is skipped.
                if (GameScreen.gameMode != 1) {
                    // The local player's own name is shown only while nothing is focused or
                    // engaged and no effect is set.
                    if (focusedNpc == null && engagedEnemy == null && focusedMob == null && effect == null) {
                        nameShown = 1;
                        offsetY += Fonts.normalFont.getHeight();
                        if (!highlightName) {
                            Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                        } else {
                            Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                        }
                        offsetY++;
                    }
                } else {
                    if (!GameScreen.getInstance().modeFlag) {
                        offsetY += Fonts.normalFont.getHeight();
                        Fonts.plainFont.drawString(g, Texts.modeLabel, posX, posY - offsetY, 2, Fonts.outline);
                    } else {
                        offsetY += Fonts.normalFont.getHeight();
                        Fonts.plainFont.drawString(g, Texts.modeLabelAlt, posX, posY - offsetY, 2, Fonts.outline);
                    }
                    offsetY++;
                }
            } else if (getInstance().engagedEnemy != null && getInstance().engagedEnemy.equals(this)) {
                nameShown = 1;
                offsetY += 5;
                paintHpBar(g, posX - 13, posY - offsetY);
                offsetY += Fonts.normalFont.getHeight();
                if (!highlightName) {
                    Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                } else {
                    Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                }
                offsetY++;
            } else if (showName) {
                nameShown = 1;
                offsetY += Fonts.normalFont.getHeight();
                if (!highlightName) {
                    Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                } else {
                    Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                }
                offsetY++;
            }
            // This line is drawn only when charId is exactly the negative of the local player's
            // charId.
            if (charId == -getInstance().charId) {
                offsetY += Fonts.normalFont.getHeight();
                Fonts.plainFont.drawString(g,
                        new StringBuffer(String.valueOf(Texts.namePrefix)).append(" ").append(getInstance().displayName).append(" ")
                        .append(Texts.nameSuffix).toString(), posX, posY - offsetY, 2, Fonts.outline);
                offsetY++;
            }
            // The clan line needs a name line above it.
            if (!clanName.equals("") && nameShown != 0) {
                offsetY += Fonts.normalFont.getHeight() - 1;
                int shiftX = 0;
                // Any positive role shifts the clan text 5 px right. Only roles 2, 3 and 4 add an
                // icon to the left of the text.
                if (clanRole > 0) {
                    shiftX = 5;
                }
                Fonts.altNameFont.drawString(g, clanName, posX + shiftX, posY - offsetY, 2, Fonts.clanOutline);
                if (clanRole == 3) {
                    ImageRes.drawImage(g, 1215, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                } else if (clanRole == 4) {
                    ImageRes.drawImage(g, 1216, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                } else if (clanRole == 2) {
                    ImageRes.drawImage(g, 1217, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                }
                offsetY++;
            }
            // Chat icons cover timer values 1–29, 31–59 and 61–89. The values 30, 60 and 90 and
            // above show none and fall through to the status icons. Each icon returns early, so at
            // most one icon is drawn, and all three are placed using the height of image 1117.
            if (chatIconTimer > 0 && chatIconTimer < 30) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1117, posX, posY - iconY, 0, 17);
                return;
            }
            if (chatIconTimer > 30 && chatIconTimer < 60) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1126, posX, posY - iconY, 0, 17);
                return;
            }
            if (chatIconTimer > 60 && chatIconTimer < 90) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1118, posX, posY - iconY, 0, 17);
                return;
            }
            // Status icons are drawn only for non-negative charId, in this priority: task NPC,
            // quest states 3, 2, 1, 4, 5, then shop. The -9999 defaults keep the task and shop
            // icons off.
            if (charId >= 0) {
                if (taskNpcId >= 0) {
                    int iconY = offsetY + ImageRes.imageInfo[1122][4];
                    ImageRes.drawImage(g, 1122, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 3) {
                    int iconY = offsetY + ImageRes.imageInfo[1121][4];
                    ImageRes.drawImage(g, 1121, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 2) {
                    int iconY = offsetY + ImageRes.imageInfo[1124][4];
                    ImageRes.drawImage(g, 1124, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 1) {
                    int iconY = offsetY + ImageRes.imageInfo[1123][4];
                    ImageRes.drawImage(g, 1123, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 4) {
                    int iconY = offsetY + ImageRes.imageInfo[1240][4];
                    ImageRes.drawImage(g, 1240, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 5) {
                    int iconY = offsetY + ImageRes.imageInfo[1241][4];
                    ImageRes.drawImage(g, 1241, posX, posY - iconY, 0, 17);
                    return;
                }
                if (shopNpcId > 0) {
                    int iconY = offsetY + ImageRes.imageInfo[1116][4];
                    ImageRes.drawImage(g, 1116, posX, posY - iconY, 0, 17);
                }
            }
        }
    }
}
