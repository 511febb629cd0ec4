public class Actor extends GameEntity {
	public Actor owner;
	public Actor follower;
	public boolean active;
	public boolean frozen;
	private int animFrame = 0;
	private int animTimer = 0;
	public Sprite sprite;
	private int frameCount;
	public int posX = 24;
	public int posY = 24;
	public int health;
	public int attackPower2;
	public int defense;
	private int airTime;
	private int animTick;
	public int action2 = 5;
	public int facing = 1;
	public int aiState;
	public int combatTimer;
	public int flagU;
	public int armor2;
	public int armor3;
	public int damage;
	public int currentHealth;
	private int dropLimit;
	public int groupIndex;
	public long comboTimer;
	public int maxHits;
	public int alarm;
	public int cooldownB;
	public int cooldownC;
	public int cooldownD;
	public int armourBonus;
	public int blinkTime;
	public int effectTimer;
	public int height = 32;
	private int hitboxLeft = 11;
	private int hitboxUp = 16;
	public boolean isLocalPlayer;
	public int frame;
	public boolean hasArmour = false;
	public boolean attacking = false;

	public Skill activeSkill;

	public Slot[] actionSlots = new Slot[5];
	public byte side;
	public WorldObject attachedEntity;
	public Actor engagedEnemy;
	public WorldObject[] boxes;
	public Actor[] spawnedCreatures;
	/**
	 * -9999 means unset. Only values of 0 or more are matched against aiState when picking
	 * targets.
	 */
	public int lastLeftX = -9999;
	public int altTargetId = -9999;
	public boolean dead;
	private long chatTime;
	public int fallCount;
	public int homeY;
	public ObjectList path = new ObjectList();
	public boolean attacking2;
	public Waypoint goal;
	private int lastFrameX;
	private int lastFrameY;
	private int loadFlags;
	private long lastMoveTime2;
	public short frameSet;
	public short healRate;
	public short actionDelay;
	private int frameA;
	private int attackStep;
	private int frameC;
	private int frameD;
	private int comboA;
	private int comboB;
	private int comboC;
	private int comboD;
	private int comboE;
	private int comboF;
	private Animation nextAnim = null;
	private Animation currentHit = null;
	private Animation cancelAnim = null;
	public Companion companion = null;
	public ActionData action;
	public HitTarget[] hitTargets;
	private int actionSet;
	public Skill activeMap;
	public boolean isPaused;

	/**
	 * Tries to free a non-local actor that looks stuck. A tick counts as stuck when the actor is
	 * in frame 12 without having moved since the last recorded position, or in frame 0 with no
	 * flag 2 under it. Two stuck ticks in a row are needed before anything is moved. The local
	 * player is never touched.
	 */
	private void checkStuck() {
		if (this.isLocalPlayer) {
			return;
		} else {
			if (this.frame == 12 && this.lastFrameX == this.posX
					&& this.lastFrameY == this.posY) {
				++this.loadFlags;
			} else if (this.frame == 0
					&& (TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
				++this.loadFlags;
			} else {
				this.loadFlags = 0;
			}

			if (this.loadFlags > 1) {
				int scanY;
				int groundY;
				// search downwards for the first free tile below the actor
				for (scanY = this.posY; scanY < this.posY + 150; scanY += 24) {
					if ((TileMap.flagsAt(this.posX, scanY) & 2) != 2) {
						// If the ground found is more than 24 px below, the actor moves only half
						// the gap per call. For example, a gap of 60 moves it 30. A nearer ground
						// is snapped to at once, with all motion state cleared.
						if ((groundY = TileMap.tileStart(scanY) + 24) - this.posY > 24) {
							this.posY += (groundY - this.posY) / 2;
							if (!this.hasArmour && !this.attacking) {
								this.frame = 12;
							}

							this.path.removeAllElements();
							this.goal = null;
						} else {
							this.action2 = 1;
							this.path.removeAllElements();
							this.goal = null;
							this.health = 0;
							this.attackPower2 = 0;
							this.defense = 0;
							this.airTime = 0;
							this.animTick = 0;
							this.loadFlags = 0;
							this.fallCount = 0;
							this.homeY = 0;
							this.posY = groundY;
						}

						this.frameCount = this.posY;
						return;
					}
				}

			}
		}
	}

	/**
	 * Runs nothing while action2 is 14 or 5. An action ends early when its attached object reaches
	 * state 0, and normally when frameA runs past the last frame. A non-local actor then resets if
	 * flag 2 is under it, otherwise it switches to action2 6.
	 */
	private void updateAction() {
		if (this.action2 != 14 && this.action2 != 5) {
			if (this.action != null && this.attachedEntity != null
					&& this.attachedEntity.state == 0) {
				if (!this.isLocalPlayer) {
					if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
						this.resetAction();
					} else {
						this.action2 = 6;
					}
				}

				this.frameA = 0;
				this.action = null;
				this.cancelAnim = null;
				this.currentHit = null;
				this.nextAnim = null;
				this.frameD = 0;
				this.frameC = 0;
				this.attackStep = 0;
				this.attachedEntity = null;
				this.hitTargets = null;
				this.companion = null;
			}

			if (this.action != null && this.companion == null
					&& this.frameA >= this.getActionFrames().length) {
				if (!this.isLocalPlayer) {
					if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
						this.resetAction();
					} else {
						this.action2 = 6;
					}
				}

				this.frameA = 0;
				this.action = null;
				this.cancelAnim = null;
				this.currentHit = null;
				this.nextAnim = null;
				this.frameD = 0;
				this.frameC = 0;
				this.attackStep = 0;
				this.companion = null;
			}

			ActionFrame[] frames;
			if ((frames = this.getActionFrames()) != null) {
				if (this.isLocalPlayer
						&& this.activeSkill.template.kind == 2) {
					// The hit lands two thirds through the action, with the division rounded down.
					// For example, 9 frames hit at frame 6 and 10 frames at frame 7.
					if (this.frameA == frames.length - frames.length / 3) {
						GameClient.getInstance().sendSkillEnd();
						this.syncSkill();
						return;
					}
				} else if ((this.attachedEntity != null
						|| !this.isLocalPlayer && this.engagedEnemy != null
						|| this.isLocalPlayer && this.engagedEnemy != null
						&& canAttack(this.engagedEnemy)) && this.companion == null
						&& this.frameA == frames.length - frames.length / 3) {
					this.findTargets();
					if (this.isLocalPlayer) {
						this.syncSkill();
					}
				}
			}

		}
	}

	/**
	 * Throttled to one run per 500 ms. The timestamp is only refreshed when the body runs.
	 * activeMap holds the skill to restore, and activeSkill must be non-null whenever activeMap is
	 * set.
	 */
	public final void syncSkill() {
		if (System.currentTimeMillis() - this.lastMoveTime2 > 500L) {
			if (this.activeMap != null
					&& this.activeSkill.template.kind != 1 && this.activeMap != null) {
				this.activeSkill = this.activeMap;
				GameClient.getInstance().selectSkill(this.activeSkill.template.id);
			}
			if (this.isPaused) {
				if (this.activeMap != null) {
					this.activeSkill = this.activeMap;
					GameClient.getInstance().selectSkill(this.activeSkill.template.id);
				}
			} else if (GameState.controlMode != 1) {
				this.activeMap = this.activeSkill;
			}

			this.lastMoveTime2 = System.currentTimeMillis();
		}
	}

	private void updateJumping() {
		++this.defense;
		if (this.facing == 1) {
			if ((TileMap.flagsAt(this.posX + this.hitboxLeft, this.posY - this.hitboxUp) & 4) == 4) {
				this.health = 0;
			}
		} else if ((TileMap.flagsAt(this.posX - this.hitboxLeft, this.posY - this.hitboxUp) & 8) == 8) {
			this.health = 0;
		}

		if (this.posY > this.height
				&& TileMap.hasFlag(this.posX, this.posY - this.height, 8192)) {
			if (!TileMap.hasFlag(this.posX, this.posY, 2)) {
				this.action2 = 4;
				this.defense = 0;
				this.airTime = 0;
				this.attackPower2 = 1;
			} else {
				this.posY = TileMap.tileStart(this.posY);
			}
		}

		// In this movement code, health is the horizontal speed and attackPower2 the vertical
		// speed in pixels per tick. Positive values mean right and down.
		this.posX += this.health;
		this.posY += this.attackPower2;
		if (this.posY < 0) {
			this.attackPower2 = 0;
			this.posY = 0;
		}

		if (this.attackPower2 == 0) {
			if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
				this.action2 = 4;
				// Starts a fall with half the total armour, rounded down, as horizontal speed in
				// the facing direction. For example, 7 gives 3 or -3.
				this.health = (this.getTotalArmor() >> 1) * this.facing;
				this.airTime = 0;
				this.defense = 0;
			}
		} else if (this.attackPower2 < 0) {
			++this.attackPower2;
			if (this.attackPower2 == 0) {
				this.attackPower2 = 1;
			}
		} else {
			// Falling speed grows by one only on every fifth tick of the jump counter, and is
			// capped at 3.
			if (this.attackPower2 < 20
					&& this.defense % 5 == 0) {
				++this.attackPower2;
			}

			if (this.attackPower2 > 3) {
				this.attackPower2 = 3;
			}

			if ((TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2
					&& this.posY <= TileMap.tileEdge(this.posY + 3)) {
				this.attackPower2 = 0;
				this.health = 0;
				this.posY = TileMap.tileEdge(this.posY + 3);
			}

			if (TileMap.hasFlag(this.posX, this.posY, '@')
					&& this.posY % TileMap.tileSize > 8) {
				this.action2 = 10;
				this.health = this.facing << 1;
				this.attackPower2 >>= 2;
				this.posY = TileMap.tileStart(this.posY) + 12;
				this.action2 = 11;
				return;
			}

			if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
				this.action2 = 11;
				return;
			}
		}

		// Horizontal speed decays by 1 per tick toward zero.
		if (this.health > 0) {
			--this.health;
		} else if (this.health < 0) {
			++this.health;
		}

	}

	private void setIdleState() {
		this.action2 = 6;
		this.health = 0;
		this.attackPower2 = 0;
		this.airTime = 0;
		this.defense = 0;
	}

	private static int abs(int value) {
		return value > 0 ? value : -value;
	}

	private void updateAirborne() {
		// Within 4 px of the map bottom the fall ends in place, with no landing check.
		if (this.posY + 4 >= TileMap.mapHeight) {
			this.resetAction();
			this.attackPower2 = 0;
			this.health = 0;
		} else {
			if (this.posY % 24 == 0
					&& (TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
				if (this.isLocalPlayer) {
					this.attackPower2 = 0;
					this.health = 0;
					this.airTime = 0;
					this.defense = 0;
					this.resetAction();
					return;
				}

				this.setIdleState();
				this.frame = 0;
				// Landing puffs are placed 8 px to either side of the actor.
				EffectManager.getInstance().addEffect(-1,
						this.posX - -8, this.posY);
				EffectManager.getInstance().addEffect(1,
						this.posX - 8, this.posY);
			}

			this.frame = 12;
			this.posX += this.health;
			int distance;
			// do not move past the goal horizontally
			if (!this.isLocalPlayer && this.goal != null) {
				if ((distance = this.goal.x - this.posX) > 0) {
					if (this.health > distance) {
						this.health = distance;
					}

					if (this.health < 0) {
						this.health = distance;
					}
				} else if (distance < 0) {
					if (this.health < distance) {
						this.health = distance;
					}

					if (this.health > 0) {
						this.health = distance;
					}
				} else {
					this.health = distance;
				}
			}

			this.posY += this.attackPower2;
			// Gravity adds 1 per tick, up to a fall speed of 20.
			if (this.attackPower2 < 20) {
				++this.attackPower2;
			}

			if (this.facing == 1) {
				if ((TileMap.flagsAt(this.posX + this.hitboxLeft, this.posY - 1) & 4) == 4
						&& this.posX <= TileMap.tileEdge(this.posX + this.hitboxLeft) + 12) {
					this.posX = TileMap.tileEdge(this.posX + this.hitboxLeft) - this.hitboxLeft;
					this.health = 0;
				}
			} else if ((TileMap.flagsAt(this.posX - this.hitboxLeft, this.posY - 1) & 8) == 8
					&& this.posX >= TileMap.tileEdge(this.posX - this.hitboxLeft) + 12) {
				this.posX = TileMap.tileEdge(this.posX + 24 - this.hitboxLeft) + this.hitboxLeft;
				this.health = 0;
			}

			// Landing needs a fall speed above 4. A non-zero dropLimit lets the actor fall through
			// ground whose tile starts above dropLimit. Only the local player clears dropLimit on
			// landing.
			if (this.attackPower2 > 4
					&& (this.dropLimit == 0 || this.dropLimit <= TileMap.tileStart(this.posY + 3))
					&& (TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2) {
				if (this.isLocalPlayer) {
					this.dropLimit = 0;
					this.attackPower2 = 0;
					this.health = 0;
					this.airTime = 0;
					this.defense = 0;
					this.posY = TileMap.tileEdge(this.posY + 3);
					this.resetAction();
					EffectManager.getInstance().addEffect(-1,
							this.posX - -8, this.posY);
					EffectManager.getInstance().addEffect(1,
							this.posX - 8, this.posY);
					return;
				}

				this.setIdleState();
				this.posY = TileMap.tileEdge(this.posY + 3);
				this.frame = 0;
				EffectManager.getInstance().addEffect(-1,
						this.posX - -8, this.posY);
				EffectManager.getInstance().addEffect(1,
						this.posX - 8, this.posY);
				return;
			}

			// On the airTime == 1 path the frame follows the vertical speed. Any other speed
			// leaves frame 12 from above.
			if (this.airTime == 1) {
				if (this.attackPower2 == 3) {
					this.frame = 11;
				} else if (this.attackPower2 == 2) {
					this.frame = 8;
				} else if (this.attackPower2 == 1) {
					this.frame = 9;
				} else if (this.attackPower2 == 0) {
					this.frame = 10;
				}
			} else {
				this.frame = 12;
			}

			if (this.attackPower2 > 6
					&& TileMap.hasFlag(this.posX, this.posY, '@')
					&& this.posY % TileMap.tileSize > 8) {
				this.posY = TileMap.tileStart(this.posY) + 8;
				this.action2 = 10;
				this.health = this.facing << 1;
				this.attackPower2 >>= 2;
				this.posY = TileMap.tileStart(this.posY) + 12;
			}

			if (!this.isLocalPlayer) {
				if ((TileMap.flagsAt(this.posX, this.posY + 1) & 2) == 2) {
					this.frame = 0;
				}

				// A non-local actor that has dropped below its goal stops and goes idle.
				if (this.goal != null && this.posY > this.goal.y) {
					this.setIdleState();
				}
			}

		}
	}

	/**
	 * Gravity here only grows on even global effect ticks, so this fall accelerates at half the
	 * airborne rate. Leaving the map bottom or touching flag 2048 zeroes currentHealth.
	 */
	private void updateDropping() {
		this.posY += this.attackPower2;
		if (this.attackPower2 < 20 && EffectManager.tick % 2 == 0) {
			++this.attackPower2;
		}

		this.frame = 7;
		if (this.posY >= TileMap.mapHeight) {
			this.currentHealth = 0;
			this.action2 = 5;
		} else if (TileMap.hasFlag(this.posX, this.posY, 2)) {
			this.resetAction();
			this.attackPower2 = 0;
			this.health = 0;
			this.airTime = 0;
			this.defense = 0;
			this.posY = TileMap.tileEdge(this.posY);
		} else if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
			this.currentHealth = 0;
			this.action2 = 5;
		}

	}

	public final void reset2() {
		this.actionDelay = 15;
		this.updateHealRate();
		this.updateRestRate();
	}

	public final void setCooldown() {
		this.actionDelay = 15;
	}

	/**
	 * Variant 0 selects image 27 and any other value image 2. If the image table is missing or too
	 * short, null is returned instead of an exception.
	 */
	public static ImageSet selectSprite(
			int variant) {
		try {
			return variant == 0 ? GameState.images[27]
					: GameState.images[2];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The rate is 10 outside combat, when combatTimer is 0, and 1 during it.
	 */
	public final void updateHealRate() {
		if (this.combatTimer == 0) {
			this.healRate = (short) 10;
		} else {
			this.healRate = 1;
		}

	}

	public final void updateRestRate() {
		if (this.combatTimer == 0) {
			this.frameSet = (short) 9;
		} else {
			this.frameSet = 0;
		}

	}

	/**
	 * Only the local player is gated by cooldown and cost. A call inside the cooldown marks the
	 * skill blocked and starts nothing. The cost is taken from damage, which never drops below 0.
	 */
	public final void startAction(ActionData newAction, int variant) {
		long now = System.currentTimeMillis();
		if (this.isLocalPlayer) {
			if (now - this.activeSkill.lastUseTime < this.activeSkill.cooldown) {
				this.activeSkill.blocked = true;
				return;
			}

			this.activeSkill.lastUseTime = now;
			this.damage -= this.activeSkill.cost;
			if (this.damage < 0) {
				this.damage = 0;
			}
		}

		this.setAction(newAction, variant);
	}

	/**
	 * Restarts the action from frame 0 with all combo and hit state cleared. An actionSet of 0
	 * plays frames, and any other value plays altFrames.
	 */
	public final void setAction(ActionData action, int actionSet) {
		this.action = action;
		this.actionSet = actionSet;
		this.frameA = 0;
		this.comboF = 0;
		this.comboE = 0;
		this.comboD = 0;
		this.comboC = 0;
		this.comboB = 0;
		this.comboA = 0;
		this.frameD = 0;
		this.frameC = 0;
		this.attackStep = 0;
		this.nextAnim = null;
		this.currentHit = null;
		this.cancelAnim = null;
	}

	private ActionFrame[] getActionFrames() {
		return this.action == null ? null
				: (this.actionSet == 0 ? this.action.frames
						: this.action.altFrames);
	}

	/**
	 * For the local player, this collects the primary target plus nearby extras up to maxTargets,
	 * with the primary counted. The extras must lie within the skill range of the primary and on
	 * the side the actor faces, same x included. The result is sent to the server. Other actors
	 * take their targets from boxes and spawnedCreatures instead.
	 */
	public final void findTargets() {
		try {
			if (this.isLocalPlayer) {
				if (this.activeSkill.template.kind == 2) {
					return;
				}

				if (this.activeSkill.template.id == 42
						&& !this.activeSkill.isReady()) {
					this.attacking2 = true;
					this.chatTime = System.currentTimeMillis();
				}

				if (this.action != null
						&& (this.attachedEntity != null || this.engagedEnemy != null && canAttack(this.engagedEnemy))) {
					if (SpecialMode.current != null) {
						SpecialModeHandler.handleAction(this.action);
						return;
					}

					int rangeX = this.activeSkill.rangeX();
					int rangeY = this.activeSkill.rangeY();
					ObjectList objectTargets = new ObjectList();
					ObjectList actorTargets = new ObjectList();
					int i;
					WorldObject object;
					Actor other;
					if (this.engagedEnemy != null) {
						actorTargets.addElement(this.engagedEnemy);

						// When an enemy is the primary target, extra actors are scanned before
						// objects. With an object as primary the order is reversed, which changes
						// which kind fills the cap first.
						for (i = 0; i < GameState.actors.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((other = (Actor) GameState.actors.elementAt(i)).action2 != 14
									&& other.action2 != 5
									&& other.action2 != 15
									&& !other.dead
									&& !other.equals(this.engagedEnemy)
									&& canAttack(other)
									&& this.engagedEnemy.posX
											- rangeX <= other.posX
									&& other.posX <= this.engagedEnemy.posX
											+ rangeX
									&& this.engagedEnemy.posY
											- rangeY <= other.posY
									&& other.posY <= this.engagedEnemy.posY
											+ rangeY
									&& (this.facing == -1
											&& other.posX <= this.posX
											|| this.facing == 1
													&& other.posX >= this.posX)) {
								actorTargets.addElement(other);
							}
						}

						for (i = 0; i < GameState.objects.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((object = (WorldObject) GameState.objects
									.elementAt(i)).state != 1
									&& object.state != 0
									&& this.engagedEnemy.posX
											- rangeX <= object.x
									&& object.x <= this.engagedEnemy.posX + rangeX
									&& this.engagedEnemy.posY
											- rangeY <= object.y
									&& object.y <= this.engagedEnemy.posY + rangeY
									&& (this.facing == -1 && object.x <= this.posX
											|| this.facing == 1
													&& object.x >= this.posX)) {
								objectTargets.addElement(object);
							}
						}
					} else if (this.attachedEntity != null
							&& this.attachedEntity.state != 1
							&& this.attachedEntity.state != 0) {
						objectTargets.addElement(this.attachedEntity);

						// Extra objects around an attached object use a fixed box of ±100 by ±50,
						// not the skill range.
						for (i = 0; i < GameState.objects.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((object = (WorldObject) GameState.objects
									.elementAt(i)).state != 1
									&& object.state != 0
									&& !object.equals(this.attachedEntity)
									&& this.attachedEntity.x
											- 100 <= object.x
									&& object.x <= this.attachedEntity.x + 100
									&& this.attachedEntity.y
											- 50 <= object.y
									&& object.y <= this.attachedEntity.y + 50) {
								objectTargets.addElement(object);
							}
						}

						for (i = 0; i < GameState.actors.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((other = (Actor) GameState.actors
									.elementAt(i)).action2 != 14
									&& other.action2 != 5
									&& other.action2 != 15
									&& !other.dead
									&& (this.side == 4
											&& other.side == 5
											|| this.side == 5
													&& other.side == 4
											|| other.side == 3
											|| this.side == 3
											|| other.side == 1
													&& this.side == 1
											|| this.lastLeftX >= 0
													&& this.lastLeftX == other.aiState || this.altTargetId >= 0
											&& this.altTargetId == other.aiState)
									&& this.attachedEntity.x
											- rangeX <= other.posX
									&& other.posX <= this.attachedEntity.x + rangeX
									&& this.attachedEntity.y
											- rangeY <= other.posY
									&& other.posY <= this.attachedEntity.y + rangeY
									&& (this.facing == -1
											&& other.posX <= this.posX
											|| this.facing == 1
													&& other.posX >= this.posX)) {
								actorTargets.addElement(other);
							}
						}
					}

					// Objects always come first in hitTargets, followed by actors.
					this.hitTargets = new HitTarget[objectTargets.size()
							+ actorTargets.size()];

					for (i = 0; i < objectTargets.size(); ++i) {
						this.hitTargets[i] = new HitTarget();
						// effectIndex is 1-based.
						this.hitTargets[i].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = (WorldObject) objectTargets
								.elementAt(i);
					}

					for (i = 0; i < actorTargets.size(); ++i) {
						this.hitTargets[i + objectTargets.size()] = new HitTarget();
						this.hitTargets[i + objectTargets.size()].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i
								+ objectTargets.size()].actor = (Actor) actorTargets
								.elementAt(i);
					}

					Point origin;
					if (this.hitTargets.length > 1) {
						origin = new Point();
						if (this.hitTargets[0].object != null) {
							origin = new Point(
									this.hitTargets[0].object.x,
									this.hitTargets[0].object.y);
						} else if (this.hitTargets[0].actor != null) {
							origin = new Point(
									this.hitTargets[0].actor.posX,
									this.hitTargets[0].actor.posY);
						}

						ObjectList linked = new ObjectList();

						for (int j = 1; j < this.hitTargets.length; ++j) {
							if (this.hitTargets[j].object != null) {
								linked.addElement(new Point(
										this.hitTargets[j].object.x,
										this.hitTargets[j].object.y));
							} else if (this.hitTargets[j].actor != null) {
								linked.addElement(
										new Point(
												this.hitTargets[j].actor.posX,
												this.hitTargets[j].actor.posY));
							}

							// At most six linked points are drawn from the first target, whatever
							// the number of targets.
							if (j > 5) {
								break;
							}
						}

						TargetLinkEffect.show(linked, origin, this.getHealthBarColour());
					}

					// 1: aimed at an object, 2: aimed at an actor
					i = 0;
					if (this.attachedEntity != null) {
						i = 1;
					} else if (this.engagedEnemy != null) {
						i = 2;
					}

					if (this.isLocalPlayer) {
						GameClient.getInstance().sendTargets(objectTargets, actorTargets, i);
						return;
					}

					return;
				}

				return;
			}
			// The box and creature lists are consumed here and nulled, so each delivered list
			// produces one set of hits.
			if (this.action != null
					&& (this.attachedEntity != null || this.engagedEnemy != null)) {
				int i;
				if (this.boxes != null && this.spawnedCreatures != null) {
					this.hitTargets = new HitTarget[this.boxes.length
							+ this.spawnedCreatures.length];

					for (i = 0; i < this.boxes.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = this.boxes[i];
					}

					for (i = 0; i < this.spawnedCreatures.length; ++i) {
						this.hitTargets[i + this.boxes.length] = new HitTarget();
						this.hitTargets[i + this.boxes.length].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i
								+ this.boxes.length].actor = this.spawnedCreatures[i];
					}

					this.boxes = null;
					this.spawnedCreatures = null;
				} else if (this.boxes != null) {
					this.hitTargets = new HitTarget[this.boxes.length];

					for (i = 0; i < this.boxes.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = this.boxes[i];
					}

					this.boxes = null;
				} else if (this.spawnedCreatures != null) {
					this.hitTargets = new HitTarget[this.spawnedCreatures.length];

					for (i = 0; i < this.spawnedCreatures.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameState.effects[this.action.effectIndex
								- 1];
						this.hitTargets[i].actor = this.spawnedCreatures[i];
					}

					this.spawnedCreatures = null;
				}

				if (this.hitTargets.length > 1 && this.hitTargets[0] != null) {
					Point origin = new Point();
					if (this.hitTargets[0].object != null) {
						origin = new Point(
								this.hitTargets[0].object.x,
								this.hitTargets[0].object.y);
					} else if (this.hitTargets[0].actor != null) {
						origin = new Point(
								this.hitTargets[0].actor.posX,
								this.hitTargets[0].actor.posY);
					}

					ObjectList linked = new ObjectList();

					for (int j = 1; j < this.hitTargets.length; ++j) {
						if (this.hitTargets[j].object != null) {
							linked.addElement(new Point(
									this.hitTargets[j].object.x,
									this.hitTargets[j].object.y));
						} else if (this.hitTargets[j].actor != null) {
							linked.addElement(
									new Point(
											this.hitTargets[j].actor.posX,
											this.hitTargets[j].actor.posY));
						}

						if (j > 5) {
							break;
						}
					}

					TargetLinkEffect.show(linked, origin, this.getHealthBarColour());
				}

				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isBlocking() {
		return this.actionSlots != null
				&& this.actionSlots[4] != null
				&& this.actionSlots[4].item != null
				&& (this.actionSlots[4].item.id == 443
						|| this.actionSlots[4].item.id == 523)
						? true
						: false;
	}

	public final boolean isCharging() {
		return this.actionSlots != null
				&& this.actionSlots[4] != null
				&& this.actionSlots[4].item != null
				&& (this.actionSlots[4].item.id == 485
						|| this.actionSlots[4].item.id == 524)
						? true
						: false;
	}

	/**
	 * Bounds are inclusive, and 30 px below the bottom edge still count as on screen.
	 */
	public final boolean isOnScreen() {
		return this.posX >= GameState.cameraX
				&& this.posX <= GameState.cameraX
						+ GameState.viewWidth
				&& this.posY >= GameState.cameraY
				&& this.posY <= GameState.cameraY
						+ GameState.viewHeight + 30
						? true
						: false;
	}

}
