-- Factory ammunition database, built into the asset abdb.sqlite (BallisticsDatabase's createFromAsset).
-- Schema of BallisticsDatabase_Impl, version 27; Room checks it and records its identity hash on first open.
PRAGMA user_version = 27;

CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileName` TEXT NOT NULL, `profileComment` TEXT NOT NULL, `silhouette` TEXT NOT NULL, `rifleName` TEXT NOT NULL, `scope_family` TEXT, `scope_name` TEXT, `scope_precision` TEXT, `useDensityAltitude` INTEGER NOT NULL DEFAULT 0, `scopeHeightAboveBore` TEXT NOT NULL DEFAULT '0.0', `zeroDistance` TEXT NOT NULL DEFAULT '0.0', `selectedBulletProfileId` INTEGER, `sortOrder` INTEGER, `unitHeightAboveSeaLevel` TEXT NOT NULL DEFAULT 'foot', `unitTemperature` TEXT NOT NULL DEFAULT 'fahrenheit', `unitBarometricPressure` TEXT NOT NULL DEFAULT 'InchOfMercury', `unitWindAngle` TEXT NOT NULL DEFAULT 'MinuteOfAngle', `unitWindSpeed` TEXT NOT NULL DEFAULT 'milesPerHour', `unitScopeHeightAboveBore` TEXT NOT NULL DEFAULT 'inch', `unitZeroDistance` TEXT NOT NULL DEFAULT 'yard', `unitBulletWeight` TEXT NOT NULL DEFAULT 'grains', `name` TEXT, `diameter` TEXT, `type` TEXT, `heightAboveSeaLevel` TEXT NOT NULL DEFAULT '0.0', `temperature` TEXT NOT NULL DEFAULT '0.0', `relativeHumidity` TEXT NOT NULL DEFAULT '0.0', `barometricPressure` TEXT NOT NULL DEFAULT '0.0', `windSpeed` TEXT NOT NULL DEFAULT '0.0', `windAngle` TEXT NOT NULL DEFAULT '0.0');
CREATE TABLE IF NOT EXISTS `Ammo` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`));
CREATE TABLE IF NOT EXISTS `Bullet` (`Mnf` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `BulSty`, `BulW`, `Bc`, `Dia`));
CREATE TABLE IF NOT EXISTS `Muzzload` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`));
CREATE TABLE IF NOT EXISTS `Rimfire` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`));
CREATE TABLE IF NOT EXISTS `Shotgun` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` TEXT NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`));
CREATE TABLE IF NOT EXISTS `BulletProfile` (`bulletProfileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bulletProfileName` TEXT, `manufacturer` TEXT NOT NULL, `cartridge` TEXT NOT NULL, `style` TEXT NOT NULL, `weight` REAL NOT NULL, `ballisticCoefficient` REAL NOT NULL, `ballisticCoefficientLastTrued` INTEGER, `muzzleVelocity` REAL NOT NULL, `muzzleVelocityLastTrued` INTEGER, `diameter` REAL NOT NULL, `truedForEliminator` INTEGER NOT NULL DEFAULT 0, `dragTable` TEXT NOT NULL DEFAULT 'G1');
CREATE TABLE IF NOT EXISTS `ProfileBulletProfileCrossRef` (`id` INTEGER NOT NULL, `bulletProfileId` INTEGER NOT NULL, PRIMARY KEY(`id`, `bulletProfileId`));
CREATE TABLE IF NOT EXISTS `DopeCardSettings` (`profileId` INTEGER NOT NULL, `lengthUnit` TEXT NOT NULL, `startRange` INTEGER NOT NULL, `endRange` INTEGER NOT NULL, `increment` INTEGER NOT NULL, `velocityUnit` TEXT, `energyUnit` TEXT, `pathUnit` TEXT, `dropUnit` TEXT, `zeroAdjustUnit` TEXT NOT NULL, `windDriftUnit` TEXT NOT NULL, `scopePrecision` TEXT, `showAdditionalDetails` INTEGER, `roundToNearestClickValue` INTEGER, PRIMARY KEY(`profileId`));
CREATE TABLE IF NOT EXISTS `DopeCardColumns` (`profileId` INTEGER NOT NULL, `columnName` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `columnName`));

-- Factory loads: manufacturer, cartridge, bullet, weight (gr), G1 BC, muzzle velocity (ft/s), bullet diameter (in).
INSERT INTO `Ammo` VALUES ('Federal', '308 Winchester', 'Sierra MatchKing BTHP', 168, 0.462, 2650, 0.308);
INSERT INTO `Ammo` VALUES ('Hornady', '308 Winchester', 'ELD Match', 178, 0.547, 2600, 0.308);
INSERT INTO `Ammo` VALUES ('Winchester', '308 Winchester', 'Power-Point', 150, 0.294, 2820, 0.308);
INSERT INTO `Ammo` VALUES ('Hornady', '6.5 Creedmoor', 'ELD Match', 140, 0.646, 2710, 0.264);
INSERT INTO `Ammo` VALUES ('Federal', '6.5 Creedmoor', 'Berger Hybrid', 130, 0.560, 2875, 0.264);
INSERT INTO `Ammo` VALUES ('Remington', '223 Remington', 'Pointed Soft Point', 55, 0.197, 3240, 0.224);
INSERT INTO `Ammo` VALUES ('Federal', '300 Winchester Magnum', 'Sierra MatchKing BTHP', 190, 0.533, 2900, 0.308);

-- Handload bullets: manufacturer, bullet, weight (gr), G1 BC, diameter (in).
INSERT INTO `Bullet` VALUES ('Sierra', 'MatchKing HPBT', 168, 0.462, 0.308);
INSERT INTO `Bullet` VALUES ('Nosler', 'Ballistic Tip', 150, 0.435, 0.308);
INSERT INTO `Bullet` VALUES ('Hornady', 'ELD-X', 143, 0.625, 0.264);

INSERT INTO `Muzzload` VALUES ('Hornady', '50 Caliber', 'SST Muzzleloader', 250, 0.200, 0.452);

INSERT INTO `Rimfire` VALUES ('CCI', '22 Long Rifle', 'Mini-Mag HP', 36, 0.114, 1260, 0.224);
INSERT INTO `Rimfire` VALUES ('Hornady', '17 HMR', 'V-MAX', 17, 0.125, 2550, 0.172);

-- Shotgun slugs keep the gauge as their diameter text.
INSERT INTO `Shotgun` VALUES ('Hornady', '12 Gauge', 'SST Slug', 300, 0.200, 2000, '12');
