/*
 * Holds a flat table of int constants that other code reads by name. The table has no methods and
 * no state that changes at run time. There are two naming schemes. Fields named resourceId
 * followed by digits each hold exactly the number in their name. Descriptively named fields
 * (music, ringtone, version, unit_ and amigo_) take their values from literals that do not follow
 * their names. Because every field is a static final int set by a literal, javac copies each value
 * into every class that reads it, so a changed number here only takes effect once those readers
 * are recompiled.
 */
package com.obtatec.dataghost;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies the
 * implicit public one, but an instance would carry no state. Every member is static and is read
 * through the class name, for example ResourceIds2.music, which yields 2131296414.
 */
public final class ResourceIds2 {
    
    /**
     * Each resourceId field stores the same digits that follow resourceId in its name, so
     * resourceId2131296483 equals 2131296483. Java forbids two fields with the same name in one
     * class, so no two of these fields can share a value. Keep the name and the literal in step
     * when adding one; otherwise the name no longer tells a reader the value, and two fields could
     * end up equal.
     */
    public static final int resourceId2131296483 = 2131296483;
    /**
     * Declaration order is not numeric. This field, 2131296622, follows 2131296483, and the next
     * one drops back to 2131296553. Order has no effect on any value, so a new field can be placed
     * anywhere in this block.
     */
    public static final int resourceId2131296622 = 2131296622;
    public static final int resourceId2131296553 = 2131296553;
    public static final int resourceId2131296552 = 2131296552;
    public static final int resourceId2131296624 = 2131296624;
    public static final int resourceId2131296623 = 2131296623;
    public static final int resourceId2131296625 = 2131296625;
    public static final int resourceId2131296429 = 2131296429;
    public static final int resourceId2131296430 = 2131296430;
    public static final int resourceId2131296645 = 2131296645;
    public static final int resourceId2131296447 = 2131296447;
    public static final int resourceId2131296451 = 2131296451;
    public static final int resourceId2131296452 = 2131296452;
    public static final int resourceId2131296449 = 2131296449;
    public static final int resourceId2131296453 = 2131296453;
    public static final int resourceId2131296454 = 2131296454;
    public static final int resourceId2131296420 = 2131296420;
    public static final int resourceId2131296626 = 2131296626;
    public static final int resourceId2131296627 = 2131296627;
    public static final int resourceId2131296484 = 2131296484;
    public static final int resourceId2131296479 = 2131296479;
    public static final int resourceId2131296421 = 2131296421;
    public static final int resourceId2131296461 = 2131296461;
    public static final int resourceId2131296635 = 2131296635;
    public static final int resourceId2131296636 = 2131296636;
    public static final int resourceId2131296637 = 2131296637;
    public static final int resourceId2131296718 = 2131296718;
    public static final int resourceId2131296717 = 2131296717;
    public static final int resourceId2131296713 = 2131296713;
    public static final int resourceId2131296343 = 2131296343;
    public static final int resourceId2131296525 = 2131296525;
    public static final int resourceId2131296722 = 2131296722;
    public static final int resourceId2131296470 = 2131296470;
    public static final int resourceId2131296482 = 2131296482;
    public static final int resourceId2131296475 = 2131296475;
    public static final int resourceId2131296524 = 2131296524;
    public static final int resourceId2131296602 = 2131296602;
    public static final int resourceId2131296523 = 2131296523;
    public static final int resourceId2131296467 = 2131296467;
    public static final int resourceId2131296473 = 2131296473;
    public static final int resourceId2131296431 = 2131296431;
    public static final int resourceId2131296468 = 2131296468;
    public static final int resourceId2131296408 = 2131296408;
    public static final int resourceId2131296416 = 2131296416;
    public static final int resourceId2131296409 = 2131296409;
    public static final int resourceId2131296410 = 2131296410;
    public static final int resourceId2131296415 = 2131296415;
    public static final int resourceId2131296504 = 2131296504;
    public static final int resourceId2131296469 = 2131296469;
    public static final int resourceId2131296406 = 2131296406;
    public static final int resourceId2131296407 = 2131296407;
    public static final int resourceId2131296417 = 2131296417;
    public static final int resourceId2131296422 = 2131296422;
    public static final int resourceId2131296424 = 2131296424;
    public static final int resourceId2131296412 = 2131296412;
    public static final int resourceId2131296423 = 2131296423;
    public static final int resourceId2131296650 = 2131296650;
    public static final int resourceId2131296649 = 2131296649;
    public static final int resourceId2131296651 = 2131296651;
    public static final int resourceId2131296652 = 2131296652;
    public static final int resourceId2131296653 = 2131296653;
    public static final int resourceId2131296655 = 2131296655;
    public static final int resourceId2131296654 = 2131296654;
    public static final int resourceId2131296661 = 2131296661;
    public static final int resourceId2131296662 = 2131296662;
    public static final int resourceId2131296311 = 2131296311;
    public static final int resourceId2131296305 = 2131296305;
    public static final int resourceId2131296304 = 2131296304;
    public static final int resourceId2131296307 = 2131296307;
    public static final int resourceId2131296310 = 2131296310;
    public static final int resourceId2131296633 = 2131296633;
    public static final int resourceId2131296478 = 2131296478;
    public static final int resourceId2131296574 = 2131296574;
    public static final int resourceId2131296634 = 2131296634;
    public static final int resourceId2131296667 = 2131296667;
    public static final int resourceId2131296315 = 2131296315;
    public static final int resourceId2131296314 = 2131296314;
    public static final int resourceId2131296615 = 2131296615;
    public static final int resourceId2131296316 = 2131296316;
    public static final int resourceId2131296317 = 2131296317;
    public static final int resourceId2131296318 = 2131296318;
    public static final int resourceId2131296319 = 2131296319;
    public static final int resourceId2131296486 = 2131296486;
    public static final int resourceId2131296575 = 2131296575;
    public static final int resourceId2131296613 = 2131296613;
    public static final int resourceId2131296506 = 2131296506;
    public static final int resourceId2131296437 = 2131296437;
    public static final int resourceId2131296490 = 2131296490;
    public static final int resourceId2131296512 = 2131296512;
    public static final int resourceId2131296513 = 2131296513;
    public static final int resourceId2131296457 = 2131296457;
    public static final int resourceId2131296493 = 2131296493;
    public static final int resourceId2131296440 = 2131296440;
    public static final int resourceId2131296494 = 2131296494;
    public static final int resourceId2131296556 = 2131296556;
    public static final int resourceId2131296558 = 2131296558;
    public static final int resourceId2131296560 = 2131296560;
    public static final int resourceId2131296561 = 2131296561;
    public static final int resourceId2131296563 = 2131296563;
    public static final int resourceId2131296492 = 2131296492;
    public static final int resourceId2131296439 = 2131296439;
    public static final int resourceId2131296438 = 2131296438;
    public static final int resourceId2131296514 = 2131296514;
    public static final int resourceId2131296541 = 2131296541;
    public static final int resourceId2131296620 = 2131296620;
    public static final int resourceId2131296617 = 2131296617;
    public static final int resourceId2131296616 = 2131296616;
    public static final int resourceId2131296629 = 2131296629;
    public static final int resourceId2131296630 = 2131296630;
    public static final int resourceId2131296628 = 2131296628;
    public static final int resourceId2131296638 = 2131296638;
    public static final int resourceId2131296350 = 2131296350;
    public static final int resourceId2131296340 = 2131296340;
    public static final int resourceId2131296348 = 2131296348;
    public static final int resourceId2131296347 = 2131296347;
    public static final int resourceId2131296346 = 2131296346;
    public static final int resourceId2131296345 = 2131296345;
    public static final int resourceId2131296337 = 2131296337;
    public static final int resourceId2131296336 = 2131296336;
    public static final int resourceId2131296342 = 2131296342;
    public static final int resourceId2131296338 = 2131296338;
    public static final int resourceId2131296339 = 2131296339;
    public static final int resourceId2131296341 = 2131296341;
    public static final int resourceId2131296335 = 2131296335;
    public static final int resourceId2131296695 = 2131296695;
    public static final int resourceId2131296349 = 2131296349;
    public static final int resourceId2131296359 = 2131296359;
    public static final int resourceId2131296360 = 2131296360;
    public static final int resourceId2131296659 = 2131296659;
    public static final int resourceId2131296658 = 2131296658;
    public static final int resourceId2131296303 = 2131296303;
    public static final int resourceId2131296411 = 2131296411;
    public static final int resourceId2131296306 = 2131296306;
    public static final int resourceId2131296309 = 2131296309;
    /**
     * This field and the five after it, 2131296517 to 2131296521 and then 2131296516, cover every
     * value from 2131296516 to 2131296521 exactly once, but out of order.
     */
    public static final int resourceId2131296517 = 2131296517;
    public static final int resourceId2131296518 = 2131296518;
    public static final int resourceId2131296519 = 2131296519;
    public static final int resourceId2131296520 = 2131296520;
    public static final int resourceId2131296521 = 2131296521;
    public static final int resourceId2131296516 = 2131296516;
    public static final int resourceId2131296418 = 2131296418;
    public static final int resourceId2131296641 = 2131296641;
    public static final int resourceId2131296716 = 2131296716;
    public static final int resourceId2131296721 = 2131296721;
    public static final int resourceId2131296598 = 2131296598;
    public static final int resourceId2131296726 = 2131296726;
    public static final int resourceId2131296698 = 2131296698;
    public static final int resourceId2131296485 = 2131296485;
    public static final int resourceId2131296723 = 2131296723;
    public static final int resourceId2131296724 = 2131296724;
    public static final int resourceId2131296725 = 2131296725;
    public static final int resourceId2131296696 = 2131296696;
    public static final int resourceId2131296322 = 2131296322;
    public static final int resourceId2131296323 = 2131296323;
    public static final int resourceId2131296353 = 2131296353;
    public static final int resourceId2131296352 = 2131296352;
    public static final int resourceId2131296354 = 2131296354;
    public static final int resourceId2131296356 = 2131296356;
    public static final int resourceId2131296358 = 2131296358;
    public static final int resourceId2131296357 = 2131296357;
    public static final int resourceId2131296351 = 2131296351;
    public static final int resourceId2131296355 = 2131296355;
    public static final int resourceId2131296487 = 2131296487;
    public static final int resourceId2131296488 = 2131296488;
    public static final int resourceId2131296489 = 2131296489;
    /**
     * These four cover 2131296740 to 2131296743 exactly once. The lowest, 2131296740, is declared
     * last of the four.
     */
    public static final int resourceId2131296741 = 2131296741;
    public static final int resourceId2131296742 = 2131296742;
    public static final int resourceId2131296743 = 2131296743;
    public static final int resourceId2131296740 = 2131296740;
    public static final int resourceId2131296511 = 2131296511;
    public static final int resourceId2131296671 = 2131296671;
    public static final int resourceId2131296426 = 2131296426;
    public static final int resourceId2131296683 = 2131296683;
    public static final int resourceId2131296681 = 2131296681;
    public static final int resourceId2131296682 = 2131296682;
    public static final int resourceId2131296361 = 2131296361;
    public static final int resourceId2131296465 = 2131296465;
    public static final int resourceId2131296466 = 2131296466;
    public static final int resourceId2131296672 = 2131296672;
    public static final int resourceId2131296669 = 2131296669;
    public static final int resourceId2131296559 = 2131296559;
    public static final int resourceId2131296673 = 2131296673;
    public static final int resourceId2131296700 = 2131296700;
    public static final int resourceId2131296495 = 2131296495;
    public static final int resourceId2131296529 = 2131296529;
    public static final int resourceId2131296538 = 2131296538;
    public static final int resourceId2131296540 = 2131296540;
    public static final int resourceId2131296539 = 2131296539;
    public static final int resourceId2131296573 = 2131296573;
    public static final int resourceId2131296308 = 2131296308;
    public static final int resourceId2131296690 = 2131296690;
    public static final int resourceId2131296694 = 2131296694;
    public static final int resourceId2131296693 = 2131296693;
    public static final int resourceId2131296692 = 2131296692;
    public static final int resourceId2131296639 = 2131296639;
    public static final int resourceId2131296640 = 2131296640;
    public static final int resourceId2131296526 = 2131296526;
    public static final int resourceId2131296579 = 2131296579;
    public static final int resourceId2131296580 = 2131296580;
    public static final int resourceId2131296670 = 2131296670;
    public static final int resourceId2131296697 = 2131296697;
    public static final int resourceId2131296476 = 2131296476;
    public static final int resourceId2131296709 = 2131296709;
    public static final int resourceId2131296710 = 2131296710;
    public static final int resourceId2131296711 = 2131296711;
    public static final int resourceId2131296708 = 2131296708;
    public static final int resourceId2131296712 = 2131296712;
    public static final int resourceId2131296542 = 2131296542;
    public static final int resourceId2131296312 = 2131296312;
    public static final int resourceId2131296668 = 2131296668;
    public static final int resourceId2131296313 = 2131296313;
    public static final int resourceId2131296746 = 2131296746;
    public static final int resourceId2131296732 = 2131296732;
    public static final int resourceId2131296744 = 2131296744;
    public static final int resourceId2131296745 = 2131296745;
    public static final int resourceId2131296731 = 2131296731;
    public static final int resourceId2131296733 = 2131296733;
    public static final int resourceId2131296734 = 2131296734;
    public static final int resourceId2131296735 = 2131296735;
    public static final int resourceId2131296736 = 2131296736;
    public static final int resourceId2131296737 = 2131296737;
    public static final int resourceId2131296738 = 2131296738;
    public static final int resourceId2131296747 = 2131296747;
    public static final int resourceId2131296748 = 2131296748;
    public static final int resourceId2131296749 = 2131296749;
    /**
     * This is the largest value in the class. The smallest is amigo_time_picker_dialog_title at
     * 2131296256, so all values fall in a span of 750 - 256 + 1 = 495 numbers, far below the int
     * maximum of 2147483647.
     */
    public static final int resourceId2131296750 = 2131296750;
    public static final int resourceId2131296729 = 2131296729;
    public static final int resourceId2131296730 = 2131296730;
    public static final int resourceId2131296432 = 2131296432;
    public static final int resourceId2131296543 = 2131296543;
    public static final int resourceId2131296544 = 2131296544;
    public static final int resourceId2131296545 = 2131296545;
    public static final int resourceId2131296547 = 2131296547;
    public static final int resourceId2131296548 = 2131296548;
    public static final int resourceId2131296344 = 2131296344;
    public static final int resourceId2131296684 = 2131296684;
    public static final int resourceId2131296685 = 2131296685;
    public static final int resourceId2131296701 = 2131296701;
    public static final int resourceId2131296505 = 2131296505;
    public static final int resourceId2131296442 = 2131296442;
    public static final int resourceId2131296491 = 2131296491;
    public static final int resourceId2131296503 = 2131296503;
    public static final int resourceId2131296557 = 2131296557;
    public static final int resourceId2131296562 = 2131296562;
    public static final int resourceId2131296445 = 2131296445;
    public static final int resourceId2131296446 = 2131296446;
    public static final int resourceId2131296444 = 2131296444;
    public static final int resourceId2131296443 = 2131296443;
    public static final int resourceId2131296612 = 2131296612;
    public static final int resourceId2131296554 = 2131296554;
    public static final int resourceId2131296555 = 2131296555;
    public static final int resourceId2131296619 = 2131296619;
    public static final int resourceId2131296618 = 2131296618;
    public static final int resourceId2131296631 = 2131296631;
    public static final int resourceId2131296674 = 2131296674;
    public static final int resourceId2131296702 = 2131296702;
    public static final int resourceId2131296691 = 2131296691;
    public static final int resourceId2131296678 = 2131296678;
    public static final int resourceId2131296680 = 2131296680;
    public static final int resourceId2131296687 = 2131296687;
    public static final int resourceId2131296434 = 2131296434;
    public static final int resourceId2131296435 = 2131296435;
    public static final int resourceId2131296663 = 2131296663;
    public static final int resourceId2131296664 = 2131296664;
    public static final int resourceId2131296665 = 2131296665;
    public static final int resourceId2131296643 = 2131296643;
    public static final int resourceId2131296644 = 2131296644;
    public static final int resourceId2131296450 = 2131296450;
    public static final int resourceId2131296448 = 2131296448;
    public static final int resourceId2131296481 = 2131296481;
    public static final int resourceId2131296666 = 2131296666;
    public static final int resourceId2131296471 = 2131296471;
    public static final int resourceId2131296460 = 2131296460;
    public static final int resourceId2131296480 = 2131296480;
    public static final int resourceId2131296419 = 2131296419;
    public static final int resourceId2131296515 = 2131296515;
    public static final int resourceId2131296400 = 2131296400;
    public static final int resourceId2131296566 = 2131296566;
    public static final int resourceId2131296565 = 2131296565;
    public static final int resourceId2131296564 = 2131296564;
    public static final int resourceId2131296507 = 2131296507;
    public static final int resourceId2131296510 = 2131296510;
    public static final int resourceId2131296509 = 2131296509;
    public static final int resourceId2131296720 = 2131296720;
    /**
     * These five fields, 2131296596, 593, 594, 595 and 592, cover every value from 2131296592 to
     * 2131296596 once each.
     */
    public static final int resourceId2131296596 = 2131296596;
    public static final int resourceId2131296593 = 2131296593;
    public static final int resourceId2131296594 = 2131296594;
    public static final int resourceId2131296595 = 2131296595;
    public static final int resourceId2131296592 = 2131296592;
    public static final int resourceId2131296502 = 2131296502;
    public static final int resourceId2131296403 = 2131296403;
    public static final int resourceId2131296456 = 2131296456;
    /**
     * This field and the seven after it cover every value from 2131296603 to 2131296610 exactly
     * once, in the order 603, 607, 606, 610, 605, 609, 604, 608.
     */
    public static final int resourceId2131296603 = 2131296603;
    public static final int resourceId2131296607 = 2131296607;
    public static final int resourceId2131296606 = 2131296606;
    public static final int resourceId2131296610 = 2131296610;
    public static final int resourceId2131296605 = 2131296605;
    public static final int resourceId2131296609 = 2131296609;
    public static final int resourceId2131296604 = 2131296604;
    public static final int resourceId2131296608 = 2131296608;
    public static final int resourceId2131296522 = 2131296522;
    public static final int resourceId2131296600 = 2131296600;
    public static final int resourceId2131296401 = 2131296401;
    public static final int resourceId2131296601 = 2131296601;
    public static final int resourceId2131296550 = 2131296550;
    public static final int resourceId2131296551 = 2131296551;
    public static final int resourceId2131296321 = 2131296321;
    public static final int resourceId2131296583 = 2131296583;
    public static final int resourceId2131296584 = 2131296584;
    public static final int resourceId2131296325 = 2131296325;
    public static final int resourceId2131296577 = 2131296577;
    public static final int resourceId2131296703 = 2131296703;
    public static final int resourceId2131296333 = 2131296333;
    public static final int resourceId2131296405 = 2131296405;
    public static final int resourceId2131296499 = 2131296499;
    public static final int resourceId2131296402 = 2131296402;
    public static final int resourceId2131296715 = 2131296715;
    public static final int resourceId2131296327 = 2131296327;
    public static final int resourceId2131296699 = 2131296699;
    public static final int resourceId2131296704 = 2131296704;
    public static final int resourceId2131296581 = 2131296581;
    public static final int resourceId2131296632 = 2131296632;
    public static final int resourceId2131296549 = 2131296549;
    public static final int resourceId2131296462 = 2131296462;
    public static final int resourceId2131296463 = 2131296463;
    public static final int resourceId2131296464 = 2131296464;
    public static final int resourceId2131296458 = 2131296458;
    public static final int resourceId2131296535 = 2131296535;
    public static final int resourceId2131296324 = 2131296324;
    public static final int resourceId2131296599 = 2131296599;
    public static final int resourceId2131296427 = 2131296427;
    public static final int resourceId2131296501 = 2131296501;
    public static final int resourceId2131296496 = 2131296496;
    public static final int resourceId2131296455 = 2131296455;
    /**
     * These 32 fields take every value from 2131296362 to 2131296393 exactly once, in shuffled
     * order. The run starts here at 2131296375 and ends with 2131296365, while its lowest member,
     * 2131296362, is declared 27th.
     */
    public static final int resourceId2131296375 = 2131296375;
    public static final int resourceId2131296391 = 2131296391;
    public static final int resourceId2131296393 = 2131296393;
    public static final int resourceId2131296392 = 2131296392;
    public static final int resourceId2131296373 = 2131296373;
    public static final int resourceId2131296367 = 2131296367;
    public static final int resourceId2131296379 = 2131296379;
    public static final int resourceId2131296377 = 2131296377;
    public static final int resourceId2131296376 = 2131296376;
    public static final int resourceId2131296390 = 2131296390;
    public static final int resourceId2131296389 = 2131296389;
    public static final int resourceId2131296384 = 2131296384;
    public static final int resourceId2131296370 = 2131296370;
    public static final int resourceId2131296380 = 2131296380;
    public static final int resourceId2131296372 = 2131296372;
    public static final int resourceId2131296366 = 2131296366;
    public static final int resourceId2131296374 = 2131296374;
    public static final int resourceId2131296371 = 2131296371;
    public static final int resourceId2131296383 = 2131296383;
    public static final int resourceId2131296381 = 2131296381;
    public static final int resourceId2131296382 = 2131296382;
    public static final int resourceId2131296388 = 2131296388;
    public static final int resourceId2131296386 = 2131296386;
    public static final int resourceId2131296387 = 2131296387;
    public static final int resourceId2131296385 = 2131296385;
    public static final int resourceId2131296378 = 2131296378;
    public static final int resourceId2131296362 = 2131296362;
    public static final int resourceId2131296368 = 2131296368;
    public static final int resourceId2131296363 = 2131296363;
    public static final int resourceId2131296369 = 2131296369;
    public static final int resourceId2131296364 = 2131296364;
    public static final int resourceId2131296365 = 2131296365;
    public static final int resourceId2131296531 = 2131296531;
    public static final int resourceId2131296532 = 2131296532;
    public static final int resourceId2131296679 = 2131296679;
    public static final int resourceId2131296546 = 2131296546;
    public static final int resourceId2131296576 = 2131296576;
    /**
     * These six, 2131296567, 569, 568, 571, 572 and 570, cover every value from 2131296567 to
     * 2131296572 once each.
     */
    public static final int resourceId2131296567 = 2131296567;
    public static final int resourceId2131296569 = 2131296569;
    public static final int resourceId2131296568 = 2131296568;
    public static final int resourceId2131296571 = 2131296571;
    public static final int resourceId2131296572 = 2131296572;
    public static final int resourceId2131296570 = 2131296570;
    public static final int resourceId2131296508 = 2131296508;
    public static final int resourceId2131296707 = 2131296707;
    public static final int resourceId2131296534 = 2131296534;
    public static final int resourceId2131296498 = 2131296498;
    public static final int resourceId2131296677 = 2131296677;
    public static final int resourceId2131296320 = 2131296320;
    public static final int resourceId2131296675 = 2131296675;
    public static final int resourceId2131296676 = 2131296676;
    public static final int resourceId2131296727 = 2131296727;
    public static final int resourceId2131296536 = 2131296536;
    public static final int resourceId2131296537 = 2131296537;
    public static final int resourceId2131296497 = 2131296497;
    public static final int resourceId2131296425 = 2131296425;
    public static final int resourceId2131296527 = 2131296527;
    public static final int resourceId2131296404 = 2131296404;
    public static final int resourceId2131296714 = 2131296714;
    public static final int resourceId2131296472 = 2131296472;
    public static final int resourceId2131296428 = 2131296428;
    public static final int resourceId2131296660 = 2131296660;
    public static final int resourceId2131296642 = 2131296642;
    public static final int resourceId2131296656 = 2131296656;
    public static final int resourceId2131296334 = 2131296334;
    public static final int resourceId2131296719 = 2131296719;
    public static final int resourceId2131296332 = 2131296332;
    public static final int resourceId2131296331 = 2131296331;
    public static final int resourceId2131296328 = 2131296328;
    public static final int resourceId2131296330 = 2131296330;
    public static final int resourceId2131296329 = 2131296329;
    public static final int resourceId2131296530 = 2131296530;
    public static final int resourceId2131296413 = 2131296413;
    public static final int resourceId2131296611 = 2131296611;
    public static final int resourceId2131296585 = 2131296585;
    public static final int resourceId2131296657 = 2131296657;
    public static final int resourceId2131296578 = 2131296578;
    public static final int resourceId2131296441 = 2131296441;
    public static final int resourceId2131296528 = 2131296528;
    public static final int resourceId2131296433 = 2131296433;
    /**
     * This is the smallest value among the resourceId fields. Every unit_ and amigo_ field is
     * lower, at most 2131296297, so none of them can equal a resourceId value. Because all fields
     * here are constant expressions, they can serve as case labels in a switch. Two labels with
     * the same value in one switch would fail to compile, and distinct names guarantee distinct
     * values among the resourceId fields.
     */
    public static final int resourceId2131296301 = 2131296301;
    public static final int resourceId2131296302 = 2131296302;
    public static final int resourceId2131296436 = 2131296436;
    public static final int resourceId2131296474 = 2131296474;
    public static final int resourceId2131296614 = 2131296614;
    public static final int resourceId2131296459 = 2131296459;
    public static final int resourceId2131296646 = 2131296646;
    public static final int resourceId2131296647 = 2131296647;
    public static final int resourceId2131296648 = 2131296648;
    public static final int resourceId2131296500 = 2131296500;
    public static final int resourceId2131296705 = 2131296705;
    public static final int resourceId2131296706 = 2131296706;
    public static final int resourceId2131296597 = 2131296597;
    /**
     * These five cover 2131296587 to 2131296591 in ascending order. The next field, 2131296582,
     * sits just below that run.
     */
    public static final int resourceId2131296587 = 2131296587;
    public static final int resourceId2131296588 = 2131296588;
    public static final int resourceId2131296589 = 2131296589;
    public static final int resourceId2131296590 = 2131296590;
    public static final int resourceId2131296591 = 2131296591;
    public static final int resourceId2131296582 = 2131296582;
    public static final int resourceId2131296688 = 2131296688;
    public static final int resourceId2131296689 = 2131296689;
    public static final int resourceId2131296326 = 2131296326;
    public static final int resourceId2131296739 = 2131296739;
    public static final int resourceId2131296686 = 2131296686;
    public static final int resourceId2131296621 = 2131296621;
    public static final int resourceId2131296586 = 2131296586;

    /**
     * Here the resourceId naming pattern ends; from here on, names say nothing about values. music
     * is 2131296414, a number that no resourceId field's name carries. It falls between
     * resourceId2131296413 and resourceId2131296415, filling the gap between them.
     */
    public static final int music = 2131296414;

    /**
     * ringtone is 2131296477. It fills the gap between resourceId2131296476 and
     * resourceId2131296478, and it equals no resourceId field.
     */
    public static final int ringtone = 2131296477;

    /**
     * The five unit_ fields take the consecutive values 2131296293 to 2131296297. They are
     * declared alphabetically, so value order differs from declaration order. unit_year is lowest
     * at 2131296293, then unit_month at 294, unit_day at 295, unit_hour at 296 and unit_minute at
     * 297.
     */
    public static final int unit_day = 2131296295;

    public static final int unit_hour = 2131296296;

    public static final int unit_minute = 2131296297;

    /**
     * unit_month is declared after unit_minute, yet its value, 2131296294, is one below unit_day.
     * For example, unit_year + 2 equals unit_day, and unit_month + 3 equals unit_minute.
     */
    public static final int unit_month = 2131296294;

    /**
     * unit_year, 2131296293, is one above amigo_multichoice_cancel_select_all at 2131296292. The
     * amigo_ and unit_ runs therefore join with no gap.
     */
    public static final int unit_year = 2131296293;

    /**
     * version is 2131296533. It lies between resourceId2131296532 and resourceId2131296534 and
     * equals neither.
     */
    public static final int version = 2131296533;

    /**
     * The 37 amigo_ fields take every value from 2131296256 to 2131296292 exactly once. With the
     * five unit_ fields they form an unbroken run of 42 values ending at 2131296297. That run
     * stops three short of the lowest resourceId value, 2131296301, so the two schemes never
     * overlap. This first field is 2131296266. Like the unit_ fields, the amigo_ fields are
     * declared alphabetically, not by value.
     */
    public static final int amigo_action_bar_home_description =
            2131296266;

    /**
     * This field is 2131296265, one below amigo_action_bar_home_description just above. In this
     * group, a field's place in the file says nothing about its number.
     */
    public static final int amigo_action_bar_up_description = 2131296265;

    public static final int amigo_action_mode_done = 2131296281;

    public static final int amigo_actionbar_magic_item_close = 2131296289;

    public static final int amigo_actionbar_magic_item_more = 2131296288;

    /**
     * amigo_activity_resolver_use_always (2131296282) and amigo_activity_resolver_use_once
     * (2131296283) are adjacent both in the file and in value. Most neighbouring amigo_ fields are
     * not.
     */
    public static final int amigo_activity_resolver_use_always = 2131296282;

    public static final int amigo_activity_resolver_use_once = 2131296283;

    public static final int amigo_app_name = 2131296274;

    public static final int amigo_back_button_label = 2131296275;

    public static final int amigo_cancel = 2131296270;

    public static final int amigo_capital_off = 2131296269;

    public static final int amigo_capital_on = 2131296268;

    /**
     * amigo_chooseActivity is 2131296287. It sits between amigo_whichApplication at 2131296286 and
     * amigo_actionbar_magic_item_more at 2131296288, both declared far from it.
     */
    public static final int amigo_chooseActivity = 2131296287;

    public static final int amigo_copy = 2131296259;

    public static final int amigo_cut = 2131296261;

    public static final int amigo_date_picker_dialog_title = 2131296257;

    public static final int amigo_date_time_done = 2131296258;

    public static final int amigo_edit_mode_leftbtn_txt = 2131296272;

    public static final int amigo_edit_mode_rightbtn_txt = 2131296271;

    public static final int amigo_inputMethod = 2131296264;

    /**
     * This is the highest amigo_ value, 2131296292. amigo_multichoice_select_all (2131296291) and
     * amigo_multichoice_select_text (2131296290) count down just after it.
     */
    public static final int amigo_multichoice_cancel_select_all = 2131296292;

    public static final int amigo_multichoice_select_all = 2131296291;

    public static final int amigo_multichoice_select_text = 2131296290;

    public static final int amigo_next_button_label = 2131296276;

    public static final int amigo_no = 2131296280;

    public static final int amigo_noApplications = 2131296284;

    public static final int amigo_ok = 2131296278;

    public static final int amigo_paste = 2131296260;

    public static final int amigo_select = 2131296263;

    public static final int amigo_selectAll = 2131296262;

    public static final int amigo_skip_button_label = 2131296277;

    public static final int amigo_smart_full_btn_label = 2131296267;

    public static final int amigo_strong_warning = 2131296273;

    public static final int amigo_system_label = 2131296285;

    /**
     * This is the lowest value in the class, 2131296256, and the amigo_ run counts up from here.
     * Adding a constant below it would lower the class's minimum.
     */
    public static final int amigo_time_picker_dialog_title = 2131296256;

    public static final int amigo_whichApplication = 2131296286;

    /**
     * amigo_yes (2131296279) sits between amigo_ok (2131296278) and amigo_no (2131296280), even
     * though the three are declared far apart.
     */
    public static final int amigo_yes = 2131296279;
}
